/*
 * Fetches BoardInfo from the board and reports a state from the code the service's
 * BoardCodeResolver gives it. The first request goes out 2000 ms after a service is attached. Each
 * BoardInfoCallback result comes back as BOARD_INFO_RESPONSE, and handleMessage either finishes or
 * schedules another BOARD_INFO_REQUEST. Retries alternate the port between 80 and 11080 by the
 * attempt count. No name fetch is made: codes 21 and 22 both end in state 28.
 */
package app.provisioning.steps;

import android.os.Message;

import cc.zenbefen.provisioning.model.BoardInfo;
import cc.zenbefen.provisioning.utils.wifi.ProvisioningHttpClient;

import app.provisioning.BoardCodeResolver;
import app.provisioning.ProvisioningHandler;
import app.provisioning.ProvisioningService;

import retrofit2.Call;

import java.util.Locale;

public class BoardInfoStep extends ProvisioningHandler {

    private static final int BOARD_INFO_REQUEST = 100;
    private static final int BOARD_INFO_RESPONSE = 101;

    private ProvisioningHttpClient provisioner;
    private Call<BoardInfo> boardCall;
    private BoardInfoCallback boardCallback;

    private int attempts = 0;

    public BoardInfoStep() {
    }

    @Override
    protected void setProvisioningService(ProvisioningService service) {
        super.setProvisioningService(service);

        // Reset on attach so each service gets up to four board requests.
        this.attempts = 0;

        sendDelayedMessage(BOARD_INFO_REQUEST, 2000);
    }

    /**
     * Removing a queued request and detaching the callback keeps an old call from posting a
     * response after a new one starts.
     */
    private void cancelPending() {
        getHandler().removeMessages(BOARD_INFO_REQUEST);

        if (boardCallback != null) {
            boardCallback.clear();
            boardCallback = null;
        }
        if (boardCall != null) {
            boardCall.cancel();
            boardCall = null;
        }
    }

    private void requestBoardInfo() {
        ProvisioningService service = getProvisioningService();
        if (service == null) {
            notifyStateChanged(22);
            return;
        }

        // odd attempts go to port 11080, even ones to port 80
        if (attempts % 2 == 1) {
            service.setHardwarePort(11080);
        } else {
            service.setHardwarePort(80);
        }
        // The board's address on the chosen port (gateway:11080, or the board address setting).
        String address = service.getHostAddress();

        //request board info
        provisioner = ProvisioningHttpClient.createForDeviceAndServer(service, address);
        // No client means no attempt is counted, so the retry uses the same port.
        if (provisioner == null) {
            sendDelayedMessage(BOARD_INFO_REQUEST, 2000);
            return;
        }
        boardCall = provisioner.fetchBoardInfo();
        boardCallback = new BoardInfoCallback(getHandler());
        boardCall.enqueue(boardCallback);
    }

    @Override
    protected void reset() {
        super.reset();

        cancelPending();

        this.attempts = 0;
        this.provisioner = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == BOARD_INFO_REQUEST) {
            cancelPending();

            requestBoardInfo();
            return true;
        } else if (msg.what == BOARD_INFO_RESPONSE) {
            // Incremented per response: failures at counts 1, 2 and 3 are retried, and the fourth
            // ends in failure 29.
            attempts++;
            if (msg.obj instanceof BoardInfo) {
                BoardInfo boardInfo = (BoardInfo) msg.obj;

                ProvisioningService service = getProvisioningService();
                if (service == null) {
                    notifyFailed(29);
                    return true;
                }

                BoardCodeResolver resolver = service.getBoardCodeResolver();
                if (resolver == null) {
                    notifyFailed(29);
                    return true;
                }

                int resolvedCode = resolver.resolveCode(boardInfo);
                // Code 11 gives state 23, and 21 and 22 both give state 28 after applying the
                // info. Every other code, and a missing service or resolver, gives failure 29.
                if (resolvedCode == 11) {
                    service.applyBoardInfo(boardInfo);
                    notifyStateChanged(23);
                } else if (resolvedCode == 21) {
                    service.applyBoardInfo(boardInfo);
                    notifyStateChanged(28);
                } else if (resolvedCode == 22) {
                    service.applyBoardInfo(boardInfo);
                    notifyStateChanged(28);
                } else {
                    notifyFailed(29);
                }
            } else if (msg.obj instanceof Throwable) {
                String errorMsg = ((Throwable) msg.obj).getMessage();
                // An error message naming EPERM or "Operation not permitted" fails with 29 at
                // once, without the retries.
                if (errorMsg != null && (errorMsg.contains("EPERM") || errorMsg.contains("Operation not permitted"))) {
                    notifyFailed(29);
                } else if (attempts <= 3) {
                    sendDelayedMessage(BOARD_INFO_REQUEST, 2000);
                } else {
                    notifyFailed(29);
                }
            } else {
                // Reached for a response without a parsed body, such as a non-success HTTP status.
                if (attempts <= 3) {
                    sendDelayedMessage(BOARD_INFO_REQUEST, 2000);
                } else {
                    notifyFailed(29);
                }
            }
            return true;
        }
        return false;
    }
}
