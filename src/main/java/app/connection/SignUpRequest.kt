/*
 * Models the start and complete steps of user and partner sign-up as a sealed hierarchy that can
 * travel in an Android Parcel and later be turned into a server action. Callers build one
 * subclass, may write it to a Parcel and restore it through its CREATOR, then call toServerAction
 * with the app id and client type. Each writeToParcel writes its fields in a fixed order, and the
 * matching createFromParcel must read them back in that exact order. The two Complete steps can
 * also produce a SignIn from the same email and password.
 */
package app.connection

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.billing.ClientType
import com.zenbefen.android.model.core.organization.OrganizationType
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.action.user.LoginPartnerAction
import com.zenbefen.android.model.protocol.action.user.LoginViaInviteAction
import com.zenbefen.android.model.protocol.action.user.RegisterAction
import com.zenbefen.android.model.protocol.action.user.RegisterPartnerAction

sealed class SignUpRequest : Parcelable {
    /**
     * Only UserSignUp.Complete uses both arguments and UserSignUp.Start uses only appId; both
     * PartnerSignUp variants ignore them.
     */
    abstract fun toServerAction(appId: String, clientType: ClientType): ServerAction

    sealed class UserSignUp : SignUpRequest() {

        data class Start(val email: String) : UserSignUp() {

            override fun toServerAction(appId: String, clientType: ClientType): ServerAction {
                return RegisterAction(email, appId)
            }

            /**
             * Writes one string, and CREATOR reads one string back; flags is unused.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(email)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Start> {
                override fun createFromParcel(parcel: Parcel): Start {
                    // The !! throws a NullPointerException if the parcel holds a null string at
                    // this position.
                    return Start(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Start?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class Complete(
            val email: String,
            val password: String,
            val token: String,
            val userMetaFields: HashMap<Int, String?>?
        ) :
            UserSignUp() {

            override fun toServerAction(appId: String, clientType: ClientType): ServerAction {
                return LoginViaInviteAction(
                    token, email, password, appId, clientType, userMetaFields
                )
            }

            /**
             * A Parcel stores no field names, so the order email, password, token, flag, then
             * count and pairs must match createFromParcel exactly.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(email)
                parcel.writeString(password)
                parcel.writeString(token)

                // The flag keeps a null map apart from an empty one. For null only 0 is written,
                // while an empty map writes 1 then 0 and is read back as an empty HashMap. For
                // example, {3 to "x", 7 to null} writes 1, 2, 3, "x", 7, null.
                if (userMetaFields == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(userMetaFields.size)
                    // HashMap iteration order is unspecified, but the reader puts the pairs back
                    // into a map, so the order does not matter.
                    for ((key, value) in userMetaFields) {
                        parcel.writeInt(key)
                        parcel.writeString(value)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The token and meta-fields are dropped; only email and password carry over.
             */
            fun toLoginRequest(): SignIn {
                return SignIn(email, password)
            }

            companion object CREATOR : Parcelable.Creator<Complete> {
                override fun createFromParcel(parcel: Parcel): Complete {
                    val email = parcel.readString()
                    val password = parcel.readString()
                    val token = parcel.readString()

                    // Any nonzero value counts as present, not only the 1 that writeToParcel
                    // writes.
                    val isMetaFieldExists = parcel.readInt() != 0
                    val metaFields = if (isMetaFieldExists) {
                        val count: Int = parcel.readInt()
                        // The count read from the parcel is used as the initial capacity.
                        val metaFields = HashMap<Int, String?>(count)
                        for (i in 0 until count) {
                            val key: Int = parcel.readInt()
                            val value = parcel.readString()
                            metaFields[key] = value
                        }
                        metaFields
                    } else {
                        null
                    }

                    // The strings are checked only after the whole record is read; a null in any
                    // of them throws a NullPointerException here.
                    return Complete(email!!, password!!, token!!, metaFields)
                }

                override fun newArray(size: Int): Array<Complete?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    sealed class PartnerSignUp : SignUpRequest() {

        data class Start(
            val email: String,
            val companyName: String,
            val organizationType: OrganizationType
        ) : PartnerSignUp() {

            override fun toServerAction(appId: String, clientType: ClientType): ServerAction {
                // The action gets only email, company name and organization type; appId and
                // clientType are not passed on.
                return RegisterPartnerAction(
                    email,
                    companyName,
                    organizationType
                )
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(email)
                parcel.writeString(companyName)
                // writeParcelable stores the class name before the contents, so the reader needs a
                // class loader that can find OrganizationType.
                parcel.writeParcelable(organizationType, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Start> {
                override fun createFromParcel(parcel: Parcel): Start {
                    return Start(
                        parcel.readString()!!, parcel.readString()!!,
                        parcel.readParcelable(Start::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<Start?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class Complete(
            val email: String,
            val companyName: String,
            val organizationType: OrganizationType,
            val password: String,
            val token: String,
            val orgMetaFields: HashMap<Int, String?>?
        ) : PartnerSignUp() {

            override fun toServerAction(appId: String, clientType: ClientType): ServerAction {
                // The email is not sent with this action; it is kept only for parceling and
                // toLoginRequest.
                return LoginPartnerAction(
                    token, password, companyName, organizationType, orgMetaFields
                )
            }

            /**
             * The order is email, company name, organization type, password, token, then the same
             * flag, count and pairs encoding as UserSignUp.Complete.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(email)
                parcel.writeString(companyName)
                parcel.writeParcelable(organizationType, flags)
                parcel.writeString(password)
                parcel.writeString(token)

                if (orgMetaFields == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(orgMetaFields.size)
                    for ((key, value) in orgMetaFields) {
                        parcel.writeInt(key)
                        parcel.writeString(value)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            fun toLoginRequest(): SignIn {
                return SignIn(email, password)
            }

            companion object CREATOR : Parcelable.Creator<Complete> {
                override fun createFromParcel(parcel: Parcel): Complete {
                    val email = parcel.readString()
                    val companyName = parcel.readString()
                    // The type argument is given explicitly so that readParcelable returns
                    // OrganizationType?, which is checked with !! at construction.
                    val organizationType = parcel.readParcelable<OrganizationType>(
                        Complete::class.java.classLoader
                    )
                    val password = parcel.readString()
                    val token = parcel.readString()
                    val isMetaFieldExists = parcel.readInt() != 0
                    val metaFields = if (isMetaFieldExists) {
                        val count: Int = parcel.readInt()
                        val metaFields = HashMap<Int, String?>(count)
                        for (i in 0 until count) {
                            val key: Int = parcel.readInt()
                            val value = parcel.readString()
                            metaFields[key] = value
                        }
                        metaFields
                    } else {
                        null
                    }
                    return Complete(
                        email!!,
                        companyName!!,
                        organizationType!!,
                        password!!,
                        token!!,
                        metaFields
                    )
                }

                override fun newArray(size: Int): Array<Complete?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
