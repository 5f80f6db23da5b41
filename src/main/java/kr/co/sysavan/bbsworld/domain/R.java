package kr.co.sysavan.bbsworld.domain;

public final class R {

    private R() {
        // prevent instantiation
    }
}
