package metafields

import com.zenbefen.android.model.protocol.dto.LoginDTO

/**
 * Utility for providing fields as [ArrayList]
 */
interface SignUpFieldsProvider {
    /**
     * Methods provides fields considering stored [ProviderData] as source of data
     *
     * @param providerData object with the source data
     */
    fun fromContext(providerData: ProviderData?): ArrayList<AppMetaField>?

    /**
     * Methods provides fields considering [LoginDTO]
     *
     * @param loginDTO object with the source data
     */
    fun fromLogin(loginDTO: LoginDTO): ArrayList<AppMetaField>
}
