/*
 * Parses a sample login reply into LoginDTO with the app's GsonFactory, applies it to a new
 * AccountRepository, and checks what the repository derives from it before and after clear().
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.gson.GsonFactory;

import com.zenbefen.android.model.core.organization.PartnerOrganization;
import com.zenbefen.android.model.core.permissions.Permission;
import com.zenbefen.android.model.protocol.dto.LoginDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountRepositoryTest {

    /**
     * The asserts below rely on this reply: the organization type, the role's permission group and
     * the properties map each feed one check.
     */
    private static final String LOGIN_REPLY = "{\"user\":{\"id\":7,\"email\":\"ann@example.test\",\"orgId\":3},"
            + "\"role\":{\"id\":2,\"name\":\"Admin\",\"permissionGroup1\":1},"
            + "\"organization\":{\"id\":3,\"name\":\"Acme\",\"type\":\"DISTRIBUTOR\"},"
            + "\"signUpSettings\":{\"privacyLink\":\"https://example.test/privacy\"},"
            + "\"region\":\"eu\",\"isFirstLogin\":true,\"properties\":{\"plan\":\"pro\"}}";

    @Test
    public void fillsFromTheLoginReplyAndClearsOnLogout() {
        // Parsed with the app's own GsonFactory, so any adapters it registers are used for these
        // fields.
        LoginDTO login = GsonFactory.create().fromJson(LOGIN_REPLY, LoginDTO.class);
        AccountRepository repository = new AccountRepository();

        repository.applyLogin(login);

        assertEquals("ann@example.test", repository.getAccount().getEmail());
        assertEquals(3, repository.getOrganizationId());
        assertTrue(repository.getOrganization() instanceof PartnerOrganization);
        // Org switching is granted by this reply's role and organization, while ORG_CREATE is not.
        assertTrue(repository.hasOrgSwitchPermission());
        assertFalse(repository.getRole().hasPermission(Permission.ORG_CREATE));
        assertEquals("pro", repository.getUserProperties().get("plan"));

        repository.clear();

        assertNull(repository.getAccount());
        assertNull(repository.getRole());
        // After clear() the organization id falls back to -1 instead of keeping 3.
        assertEquals(-1, repository.getOrganizationId());
        assertFalse(repository.hasOrgSwitchPermission());
        // the sign-up settings of the server outlive the logout
        assertEquals("https://example.test/privacy", repository.getAppSettings().getPrivacyLink());
    }
}
