/*
 * Polls the board for its BoardInfo, then either finishes or fetches a second value with
 * fetchUpdate, depending on the code the service's BoardCodeResolver returns. Every request is
 * enqueued with a callback that posts BOARD_INFO_RESPONSE or NAME_PROJECT_RESPONSE to the step's
 * handler. handleMessage drives the retries and the final state from those messages. The first
 * board request is sent 2000 ms after a service is attached, and retries alternate the hardware
 * port between 80 and 11080. The counters and fallbackMode are shared between the two phases and
 * are cleared on attach and on reset.
 */
package app.provisioning.steps;

import android.os.Message;

import cc.zenbefen.provisioning.model.BoardInfo;
import cc.zenbefen.provisioning.utils.wifi.ProvisioningHttpClient;

import app.provisioning.BoardCodeResolver;
import provisioning.ErrorCodeMapper;
import app.provisioning.ProvisioningHandler;
import app.provisioning.ProvisioningService;

import retrofit2.Call;

import java.util.Locale;

public class BoardDetectStep extends ProvisioningHandler {

    private static final int BOARD_INFO_REQUEST = 100;
    private static final int BOARD_INFO_RESPONSE = 101;
    private static final int NAME_PROJECT_REQUEST = 201;
    private static final int NAME_PROJECT_RESPONSE = 999;

    private ProvisioningHttpClient provisioner;
    private Call<BoardInfo> boardCall;
    private BoardInfoCallback boardCallback;
    private Call<String> nameCall;
    private StringCallback nameCallback;

    /**
     * Number of board responses handled so far; its parity chooses the port of the next request.
     */
    private int attempts = 0;
    /**
     * Retries spent on name fetches that failed with an exception.
     */
    private int errorRetries = 0;
    /**
     * Set when the resolver returns 22; decides whether a failed name fetch ends in state 32 or in
     * failure 23.
     */
    private boolean fallbackMode = false;

    public BoardDetectStep() {
    }

    @Override
    protected void setProvisioningService(ProvisioningService service) {
        super.setProvisioningService(service);

        this.attempts = 0;
        this.errorRetries = 0;
        this.fallbackMode = false;

        sendDelayedMessage(BOARD_INFO_REQUEST, 2000);
    }

    /**
     * Drops a queued board request and detaches the callback before cancelling, so a cancelled
     * call cannot post a late response.
     */
    private void cancelBoardCall() {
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

    private void cancelNameCall() {
        getHandler().removeMessages(NAME_PROJECT_RESPONSE);

        if (nameCallback != null) {
            nameCallback.clear();
            nameCallback = null;
        }
        if (nameCall != null) {
            nameCall.cancel();
            nameCall = null;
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
        // With no client the request is rescheduled after 2000 ms without counting an attempt, so
        // the port stays the same.
        if (provisioner == null) {
            sendDelayedMessage(BOARD_INFO_REQUEST, 2000);
            return;
        }

        boardCall = provisioner.fetchBoardInfo();
        boardCallback = new BoardInfoCallback(getHandler());
        boardCall.enqueue(boardCallback);
    }

    private void requestName() {
        ProvisioningService service = getProvisioningService();
        if (service == null) {
            notifyFailed(24);
            return;
        }

        // The name request uses createForDevice rather than the board address, replacing the
        // client used for board info.
        provisioner = ProvisioningHttpClient.createForDevice(service);
        if (provisioner == null) {
            // Tries again after a delay while no client can be created.
            sendDelayedMessage(NAME_PROJECT_REQUEST, 2000);
            return;
        }

        nameCall = provisioner.fetchUpdate();
        nameCallback = new StringCallback(getHandler());
        nameCall.enqueue(nameCallback);
    }

    @Override
    protected void reset() {
        super.reset();

        cancelBoardCall();
        cancelNameCall();

        this.attempts = 0;
        this.provisioner = null;
        this.errorRetries = 0;
        this.fallbackMode = false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == BOARD_INFO_REQUEST) {
            cancelBoardCall();

            requestBoardInfo();
            return true;
        } else if (msg.what == BOARD_INFO_RESPONSE) {
            // Counted before the outcome is checked: failed responses 1, 2 and 3 are retried, so
            // at most four requests go out, on ports 80, 11080, 80 and 11080.
            attempts++;
            if (msg.obj instanceof BoardInfo) {
                BoardInfo boardInfo = (BoardInfo) msg.obj;

                ProvisioningService service = getProvisioningService();
                if (service == null) {
                    notifyStateChanged(22);
                    return true;
                }

                BoardCodeResolver resolver = service.getBoardCodeResolver();
                if (resolver == null) {
                    notifyStateChanged(22);
                    return true;
                }

                int resolvedCode = resolver.resolveCode(boardInfo);
                // Code 11 finishes with state 23. Codes 21 and 22 both apply the info and go on to
                // the name fetch, differing only in fallbackMode. Any other code is translated by
                // ErrorCodeMapper.
                if (resolvedCode == 11) {
                    service.applyBoardInfo(boardInfo);
                    notifyStateChanged(23);
                } else if (resolvedCode == 21) {
                    service.applyBoardInfo(boardInfo);
                    fallbackMode = false;
                    requestName();
                } else if (resolvedCode == 22) {
                    service.applyBoardInfo(boardInfo);
                    fallbackMode = true;
                    requestName();
                } else {
                    notifyStateChanged(ErrorCodeMapper.map(resolvedCode));
                }
            } else if (msg.obj instanceof Throwable) {
                String errorMsg = ((Throwable) msg.obj).getMessage();
                // An error whose message names EPERM or "Operation not permitted" is not retried
                // and reports state 20 at once.
                if (errorMsg != null && (errorMsg.contains("EPERM") || errorMsg.contains("Operation not permitted"))) {
                    notifyStateChanged(20);
                } else if (attempts <= 3) {
                    sendDelayedMessage(BOARD_INFO_REQUEST, 2000);
                } else {
                    notifyStateChanged(22);
                }
            } else {
                //retry a few times
                if (attempts <= 3) {
                    // A response with no parsed body, such as a non-success HTTP status, lands
                    // here and follows the same retry limit.
                    sendDelayedMessage(BOARD_INFO_REQUEST, 2000);
                } else {
                    notifyStateChanged(22);
                }
            }
            return true;
        } else if (msg.what == NAME_PROJECT_REQUEST) {
            cancelNameCall();

            requestName();
            return true;
        } else if (msg.what == NAME_PROJECT_RESPONSE) {
            // Only an HTTP 200 completes the name fetch; a failed call arrives with arg1 0 from
            // StringCallback and takes the else branch.
            if (msg.arg1 == 200) {
                notifyStateChanged(24);
            } else {
                if (msg.obj instanceof Throwable) {
                    // Only exception failures are retried, up to three times 2000 ms apart; the
                    // fourth exception, or any non-200 response, ends according to fallbackMode.
                    if (errorRetries < 3) {
                        errorRetries++;
                        // Goes through NAME_PROJECT_REQUEST so cancelNameCall runs before the new
                        // request.
                        getHandler().sendEmptyMessageDelayed(NAME_PROJECT_REQUEST, 2000);
                    } else {
                        if (fallbackMode) {
                            notifyStateChanged(32);
                        } else {
                            notifyFailed(23);
                        }
                    }
                } else {
                    if (fallbackMode) {
                        notifyStateChanged(32);
                    } else {
                        notifyFailed(23);
                    }
                }
            }
            return true;
        }
        return false;
    }
}
