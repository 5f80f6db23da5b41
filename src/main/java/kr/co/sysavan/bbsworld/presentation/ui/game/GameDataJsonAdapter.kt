/*
 * Converts GameData to and from a JSON object whose keys match the property names exactly. Reading
 * matches each key against a fixed option table and reads the value with one of three shared
 * primitive adapters. It rejects explicit nulls and records in a bit mask which defaulted
 * parameters arrived. After the object closes, required fields are checked, and the mask decides
 * between the plain constructor and Kotlin's defaults constructor, which is looked up by
 * reflection and then cached. Writing emits all thirteen fields in declaration order.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class GameDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GameData>() {
  /**
   * Positions in this list are the indices selectName returns, so they must stay in step with the
   * when branches 0 to 12 in fromJson; names outside the list come back as -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("GAMETYPE", "GAMETOPIC",
      "GAMERESOURCEKEY", "TESTMODE", "IMAGEINDEX", "UIACTION", "APP_VERSION", "COUNTRY",
      "SUBSCRIBED", "SIGNIN", "RAW_ID", "DEVICE", "DEVICE_ID")

  /**
   * One adapter per value type is shared by every field of that type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "GAMETYPE")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "TESTMODE")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "IMAGEINDEX")

  @Volatile
  private var constructorRef: Constructor<GameData>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("GameData").append(')')
    }

  /**
   * Absent and repeated keys are handled differently: a key given twice keeps its last value, and
   * a key given as null throws unexpectedNull at once. A required key that never arrives throws
   * missingProperty only after the whole object has been read.
   */
  override fun fromJson(reader: JsonReader): GameData {
    var gAMETYPE: String? = null
    var gAMETOPIC: String? = null
    var gAMERESOURCEKEY: String? = null
    // false and 0 here are placeholders; if TESTMODE or UIACTION never arrives, their mask bits
    // stay set and the defaults constructor uses the declared defaults true and 0 instead.
    var tESTMODE: Boolean? = false
    var iMAGEINDEX: Int? = null
    var uIACTION: Int? = 0
    var aPPVERSION: String? = null
    var cOUNTRY: String? = null
    var sUBSCRIBED: Int? = null
    var sIGNIN: String? = null
    var rAWID: String? = null
    var dEVICE: String? = null
    var dEVICEID: String? = null
    // Bit i stands for the i-th constructor parameter, and a set bit means use its default.
    // Starting from -1 all bits are set, and each defaulted field that is read clears its own bit,
    // from GAMETYPE at bit 0 to UIACTION at bit 5.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          gAMETYPE = stringAdapter.fromJson(reader)
          if (gAMETYPE == null) throw Util.unexpectedNull("GAMETYPE", "GAMETYPE", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          gAMETOPIC = stringAdapter.fromJson(reader)
          if (gAMETOPIC == null) throw Util.unexpectedNull("GAMETOPIC", "GAMETOPIC", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          gAMERESOURCEKEY = stringAdapter.fromJson(reader)
          if (gAMERESOURCEKEY == null) throw Util.unexpectedNull("GAMERESOURCEKEY",
              "GAMERESOURCEKEY", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          tESTMODE = booleanAdapter.fromJson(reader)
          if (tESTMODE == null) throw Util.unexpectedNull("TESTMODE", "TESTMODE", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        // IMAGEINDEX sits at bit 4 but has no default, so its bit is never cleared; its presence
        // is checked after the loop instead.
        4 -> {
          iMAGEINDEX = intAdapter.fromJson(reader)
          if (iMAGEINDEX == null) throw Util.unexpectedNull("IMAGEINDEX", "IMAGEINDEX", reader)
        }
        5 -> {
          uIACTION = intAdapter.fromJson(reader)
          if (uIACTION == null) throw Util.unexpectedNull("UIACTION", "UIACTION", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          aPPVERSION = stringAdapter.fromJson(reader)
          if (aPPVERSION == null) throw Util.unexpectedNull("APP_VERSION", "APP_VERSION", reader)
        }
        7 -> {
          cOUNTRY = stringAdapter.fromJson(reader)
          if (cOUNTRY == null) throw Util.unexpectedNull("COUNTRY", "COUNTRY", reader)
        }
        8 -> {
          sUBSCRIBED = intAdapter.fromJson(reader)
          if (sUBSCRIBED == null) throw Util.unexpectedNull("SUBSCRIBED", "SUBSCRIBED", reader)
        }
        9 -> {
          sIGNIN = stringAdapter.fromJson(reader)
          if (sIGNIN == null) throw Util.unexpectedNull("SIGNIN", "SIGNIN", reader)
        }
        10 -> {
          rAWID = stringAdapter.fromJson(reader)
          if (rAWID == null) throw Util.unexpectedNull("RAW_ID", "RAW_ID", reader)
        }
        11 -> {
          dEVICE = stringAdapter.fromJson(reader)
          if (dEVICE == null) throw Util.unexpectedNull("DEVICE", "DEVICE", reader)
        }
        12 -> {
          dEVICEID = stringAdapter.fromJson(reader)
          if (dEVICEID == null) throw Util.unexpectedNull("DEVICE_ID", "DEVICE_ID", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffd0 is -1 with bits 0, 1, 2, 3 and 5 cleared, meaning all five defaulted parameters
    // were read. For example, JSON that supplies only GAMETYPE among them leaves 0xfffffffe and
    // takes the reflective branch below.
    if (mask0 == 0xffffffd0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GameData(
          GAMETYPE = gAMETYPE!!,
          GAMETOPIC = gAMETOPIC!!,
          GAMERESOURCEKEY = gAMERESOURCEKEY!!,
          TESTMODE = tESTMODE!!,
          IMAGEINDEX = iMAGEINDEX ?: throw Util.missingProperty("IMAGEINDEX", "IMAGEINDEX", reader),
          UIACTION = uIACTION!!,
          APP_VERSION = aPPVERSION ?: throw Util.missingProperty("APP_VERSION", "APP_VERSION",
              reader),
          COUNTRY = cOUNTRY ?: throw Util.missingProperty("COUNTRY", "COUNTRY", reader),
          SUBSCRIBED = sUBSCRIBED ?: throw Util.missingProperty("SUBSCRIBED", "SUBSCRIBED", reader),
          SIGNIN = sIGNIN ?: throw Util.missingProperty("SIGNIN", "SIGNIN", reader),
          RAW_ID = rAWID ?: throw Util.missingProperty("RAW_ID", "RAW_ID", reader),
          DEVICE = dEVICE ?: throw Util.missingProperty("DEVICE", "DEVICE", reader),
          DEVICE_ID = dEVICEID ?: throw Util.missingProperty("DEVICE_ID", "DEVICE_ID", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GameData> = this.constructorRef ?:
          GameData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Caching lets later calls that reach this branch skip getDeclaredConstructor; the
              // parameter list must match GameData's constructor order, followed by the Int mask
              // and the marker type.
              this.constructorRef = it
            }
      // The mask is passed so the constructor fills GAMETOPIC, GAMERESOURCEKEY, TESTMODE and
      // UIACTION from their defaults whenever their bits are set; the trailing null fills the
      // marker parameter.
      return localConstructor.newInstance(
          gAMETYPE,
          gAMETOPIC,
          gAMERESOURCEKEY,
          tESTMODE,
          iMAGEINDEX ?: throw Util.missingProperty("IMAGEINDEX", "IMAGEINDEX", reader),
          uIACTION,
          aPPVERSION ?: throw Util.missingProperty("APP_VERSION", "APP_VERSION", reader),
          cOUNTRY ?: throw Util.missingProperty("COUNTRY", "COUNTRY", reader),
          sUBSCRIBED ?: throw Util.missingProperty("SUBSCRIBED", "SUBSCRIBED", reader),
          sIGNIN ?: throw Util.missingProperty("SIGNIN", "SIGNIN", reader),
          rAWID ?: throw Util.missingProperty("RAW_ID", "RAW_ID", reader),
          dEVICE ?: throw Util.missingProperty("DEVICE", "DEVICE", reader),
          dEVICEID ?: throw Util.missingProperty("DEVICE_ID", "DEVICE_ID", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Writes every field in declaration order, including those still equal to their defaults; a null
   * value throws rather than writing JSON null, and the nullSafe wrapper is what adds null
   * handling.
   */
  override fun toJson(writer: JsonWriter, value_: GameData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("GAMETYPE")
    stringAdapter.toJson(writer, value_.GAMETYPE)
    writer.name("GAMETOPIC")
    stringAdapter.toJson(writer, value_.GAMETOPIC)
    writer.name("GAMERESOURCEKEY")
    stringAdapter.toJson(writer, value_.GAMERESOURCEKEY)
    writer.name("TESTMODE")
    booleanAdapter.toJson(writer, value_.TESTMODE)
    writer.name("IMAGEINDEX")
    intAdapter.toJson(writer, value_.IMAGEINDEX)
    writer.name("UIACTION")
    intAdapter.toJson(writer, value_.UIACTION)
    writer.name("APP_VERSION")
    stringAdapter.toJson(writer, value_.APP_VERSION)
    writer.name("COUNTRY")
    stringAdapter.toJson(writer, value_.COUNTRY)
    writer.name("SUBSCRIBED")
    intAdapter.toJson(writer, value_.SUBSCRIBED)
    writer.name("SIGNIN")
    stringAdapter.toJson(writer, value_.SIGNIN)
    writer.name("RAW_ID")
    stringAdapter.toJson(writer, value_.RAW_ID)
    writer.name("DEVICE")
    stringAdapter.toJson(writer, value_.DEVICE)
    writer.name("DEVICE_ID")
    stringAdapter.toJson(writer, value_.DEVICE_ID)
    writer.endObject()
  }
}
