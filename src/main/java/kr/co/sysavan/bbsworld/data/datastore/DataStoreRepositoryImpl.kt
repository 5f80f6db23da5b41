package kr.co.sysavan.bbsworld.data.datastore

/**
 * DataStore file name; renaming it would open an empty store instead of the existing one.
 */
private const val DATASTORE_NAME = "bbsworld_datastore"
