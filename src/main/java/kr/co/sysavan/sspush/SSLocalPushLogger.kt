package kr.co.sysavan.sspush

import kr.co.sysavan.sscore.SSLogger

/** The local-push log, under its own tag. */
internal class SSLocalPushLogger : SSLogger("SSLocalPush")
