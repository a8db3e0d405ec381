/*
 * Reads and writes provisioning settings in the app's shared preferences, all stored as JSON
 * strings through Gson. These are a static IP configuration, per-name provisioning SSIDs and short
 * lists of meta field templates per template type. Every function does nothing, or returns a
 * default or null, when the preferences object is null, and all writes go through apply.
 */
package app.provisioning2

import android.text.TextUtils
import app.gson.GsonFactory
import app.logging.LogManager
import app.util.ArrayHelpers
import cc.zenbefen.provisioning.model.IPConfig
import cc.zenbefen.provisioning.model.MetaFieldListTemplate
import com.zenbefen.android.AppPreferences
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

internal fun AppPreferences.loadIpConfig(): IPConfig {
   val prefs = preferences ?: return IPConfig()
   val json = prefs.getString("wifi_static_ip", null)
   // A missing or empty entry yields a default IPConfig, and so does malformed JSON once it has
   // been logged.
   return if (TextUtils.isEmpty(json)) {
      IPConfig()
   } else try {
      GsonFactory.getGson().fromJson(json, IPConfig::class.java)
   } catch (e: JsonSyntaxException) {
      LogManager.logError("Provisioning", "ipConfig", e)
      IPConfig()
   }
}

internal fun AppPreferences.loadMetaTemplates(templateType: Int): Array<MetaFieldListTemplate>? {
   val prefs = preferences ?: return null
   // For template type 3 the key is "meta_templates_3", and addMetaTemplate writes the same key.
   val key = "meta_templates_" + templateType
   val json = prefs.getString(key, null)
   if (TextUtils.isEmpty(json)) {
      return null
   }
   val type = object : TypeToken<Array<MetaFieldListTemplate>>() {}.type
   return try {
      GsonFactory.getTemplateGson().fromJson(json, type)
   } catch (e: JsonParseException) {
      // The unreadable entry is deleted, so later reads return null straight away.
      prefs.edit().remove(key).apply()
      null
   }
}

internal fun AppPreferences.saveProvisioningName(provisioningName: String?, changedSsid: String) {
   val prefs = preferences
   if (prefs != null) {
      val editor = prefs.edit()
      // A null name writes to the bare "wifi_prov_" key, while a name "x" writes to "wifi_prov_x";
      // the value is the SSID in both cases.
      if (provisioningName == null) {
         editor.putString("wifi_prov_", changedSsid)
      } else {
         editor.putString("wifi_prov_" + provisioningName, changedSsid)
      }
      editor.apply()
   }
}

internal fun AppPreferences.saveIpConfig(ipConfig: IPConfig) {
   val prefs = preferences
   if (prefs != null) {
      val editor = prefs.edit()
      editor.putString("wifi_static_ip", GsonFactory.getGson().toJson(ipConfig))
      editor.apply()
   }
}

internal fun AppPreferences.addMetaTemplate(templateType: Int, newTemplate: MetaFieldListTemplate) {
   val prefs = preferences ?: return
   val prefKey = "meta_templates_" + templateType
   var json: String? = prefs.getString(prefKey, null)

   var neededToBeSaved = true
   val type = object : TypeToken<Array<MetaFieldListTemplate>>() {}.type
   val gson = GsonFactory.getTemplateGson()
   val newTemplates: Array<MetaFieldListTemplate> = if (TextUtils.isEmpty(json)) {
      arrayOf(newTemplate)
   } else {
      var oldTemplates: Array<MetaFieldListTemplate> = try {
         gson.fromJson(json, type)
      } catch (e: JsonSyntaxException) {
         // Stored JSON that cannot be parsed is treated as an empty list, so the new template
         // starts a fresh one.
         arrayOf()
      }
      val index = ArrayHelpers.indexOf(oldTemplates, newTemplate)
      if (index < 0) {
         if (oldTemplates.size > 5) {
            // drop the oldest template to make room for the new one
            System.arraycopy(oldTemplates, 1, oldTemplates, 0, 4)
            oldTemplates[4] = newTemplate
         } else {
            // With five or fewer stored, the new template is appended, so five grow to six.
            oldTemplates = ArrayHelpers.add(oldTemplates, newTemplate)!!
         }
      } else {
         // A template already present, as judged by ArrayHelpers.indexOf, leaves the stored JSON
         // untouched.
         neededToBeSaved = false
      }
      oldTemplates
   }

   if (neededToBeSaved) {
      try {
         json = gson.toJson(newTemplates, type)
      } catch (e: JsonSyntaxException) {
         json = null
      }

      val editor = prefs.edit()
      editor.putString(prefKey, json)
      editor.apply()
   }
}
