/*
 * Chooses the concrete class for a polymorphic JSON object. resolve reads one named field,
 * resolveType maps that field's string to a constant, and the subclass's getSubclass maps the
 * constant to a class.
 */
package app.model.typeadapter

import com.google.gson.JsonElement
import app.gson.TypeResolver

abstract class RuntimeTypeAdapter<Type, Clazz>(
    private val typeFieldName: String,
    private val types: Array<Type>,
    private val fallbackType: Type? = null
) : TypeResolver<Clazz> {

    override fun resolve(element: JsonElement?): Class<out Clazz>? {
        element?.let {
            if (element.isJsonObject) {
                val jsonObject = element.asJsonObject
                val typeElm = jsonObject[typeFieldName]
                // A field that is missing, JSON null, an object or an array counts as absent, and
                // resolveType turns absent into the fallback.
                val type: Type? = resolveType(if (typeElm != null && typeElm.isJsonPrimitive) typeElm.asString else null)
                if (type != null) {
                    return getSubclass(type)
                }
            }
        }
        return null
    }

    open fun resolveType(paramString: String?): Type? {
        if (paramString == null) {
            return fallbackType
        }
        // Matching uses toString() and ignores case, so "mail" matches a constant whose toString()
        // is "MAIL". With no match and no fallback, resolve returns null.
        for (type in types) {
            val typeStr = type.toString()
            if (typeStr == paramString || typeStr.equals(
                    paramString,
                    ignoreCase = true
                )
            ) {
                return type
            }
        }
        return fallbackType
    }

    abstract fun getSubclass(type: Type): Class<out Clazz>
}
