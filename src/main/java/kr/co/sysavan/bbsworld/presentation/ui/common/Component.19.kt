package kr.co.sysavan.bbsworld.presentation.ui.common

// Page count for a content pager: a single page unless there are more than two content types.
fun contentPagerCount(contentTypeCount: Int) = if (contentTypeCount > 2) {
    contentTypeCount
} else {
    // Counts of two, one, zero or below all give one page.
    1
}
