package kr.co.sysavan.bbsworld.data;

public final class R {
    private R() {
    }
}
