package kr.co.sysavan.bbsworld.data.api.entity.common

/**
 * 메뉴 테이블 Entity
 */
data class RawMenuTableEntity(
    val base : String,
    val contentGroup: Int = 0,                      //콘텐츠 그룹
    val rawMenuTypes: List<String>,                 //메뉴 타입 그룹
    val rawMenus: List<RawMenuEntity>,             //메뉴 컨텐츠 정보
    val fetchMore : Boolean                       //현재 화면에서의 끝으로 도달 시 다음 페이지가 있음을 알리는 구분자.
)
