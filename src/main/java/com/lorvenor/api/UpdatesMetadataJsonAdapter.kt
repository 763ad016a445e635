/*
 * Reads and writes UpdatesMetadata as JSON with Moshi. fromJson matches each key against options
 * and hands the value to a typed adapter. It records in a bit mask which optional properties
 * appeared. When both appear it calls the constructor directly; otherwise it looks up the
 * synthetic defaults constructor by reflection and caches it in constructorRef. toJson always
 * writes all three fields in a fixed order.
 */
package com.lorvenor.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdatesMetadataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdatesMetadata>() {
  /**
   * Order matters: selectName returns the index of the matching name here, and the when branches
   * in fromJson depend on those indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bundleVersion",
      "diffDownloadUrl", "isMandatory")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bundleVersion")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "diffDownloadUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isMandatory")

  @Volatile
  private var constructorRef: Constructor<UpdatesMetadata>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("UpdatesMetadata").append(')')
    }

  override fun fromJson(reader: JsonReader): UpdatesMetadata {
    var bundleVersion: String? = null
    var diffDownloadUrl: String? = null
    // false is only a placeholder; if the key is absent its mask bit stays set and the class
    // default is used instead.
    var isMandatory: Boolean = false
    // All bits start set; bit 0x2 is cleared when diffDownloadUrl is read and bit 0x4 when
    // isMandatory is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bundleVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bundleVersion",
            "bundleVersion", reader)
        // Clearing a mask bit marks the property as present, so its default is not applied
        1 -> diffDownloadUrl = nullableStringAdapter.fromJson(reader).also { mask0 = mask0 and 0x2.inv() }
        2 -> isMandatory = (booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMandatory",
            "isMandatory", reader)).also { mask0 = mask0 and 0x4.inv() }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -7 means only 0x2 and 0x4 are cleared, so both optional keys were seen; with only
    // isMandatory present, mask0 is -5 and the reflective path runs.
    if (mask0 == -7) {
      return UpdatesMetadata(
        bundleVersion = bundleVersion ?: throw Util.missingProperty("bundleVersion", "bundleVersion", reader),
        diffDownloadUrl = diffDownloadUrl,
        isMandatory = isMandatory
      )
    } else {
      // Use the synthetic defaults constructor so that absent properties get their default values
      val localConstructorRef = this.constructorRef ?:
          UpdatesMetadata::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also {
            // The cache field is volatile but not locked, so racing threads may each do the lookup
            // and the last write wins.
            this.constructorRef = it
          }
      return localConstructorRef.newInstance(
        bundleVersion ?: throw Util.missingProperty("bundleVersion", "bundleVersion", reader),
        diffDownloadUrl,
        isMandatory,
        mask0,           /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UpdatesMetadata?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("bundleVersion")
    stringAdapter.toJson(writer, value_.bundleVersion)
    writer.name("diffDownloadUrl")
    nullableStringAdapter.toJson(writer, value_.diffDownloadUrl)
    writer.name("isMandatory")
    booleanAdapter.toJson(writer, value_.isMandatory)
    writer.endObject()
  }
}
