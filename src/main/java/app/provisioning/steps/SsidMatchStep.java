/*
 * Reads BoardInfo from the device, compares its SSID with the one given at construction, and
 * reports a state chosen from that match and the code the service's BoardCodeResolver returns.
 * When the SSID differs and the code is 21 or 22, it goes on to a fetchUpdate name request, with
 * fallbackMode deciding how a failed fetch ends. Requests are enqueued with BoardInfoCallback and
 * StringCallback, whose messages handleMessage consumes. The first board request is sent 2000 ms
 * after a service is attached, to the client from createForDevice.
 */
package app.provisioning.steps;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;

import cc.zenbefen.provisioning.model.BoardInfo;
import cc.zenbefen.provisioning.utils.wifi.ProvisioningHttpClient;

import app.provisioning.BoardCodeResolver;
import app.provisioning.ProvisioningHandler;
import app.provisioning.ProvisioningService;

import retrofit2.Call;

public class SsidMatchStep extends ProvisioningHandler {

    private static final int BOARD_INFO_REQUEST = 100;
    private static final int BOARD_INFO_RESPONSE = 101;
    private static final int NAME_PROJECT_REQUEST = 201;
    private static final int NAME_PROJECT_RESPONSE = 999;

    /**
     * Compared with TextUtils.equals, so a null SSID here matches only a null SSID from the board.
     */
    private final String targetSsid;

    private ProvisioningHttpClient provisioner;
    private Call<BoardInfo> boardCall;
    private BoardInfoCallback boardCallback;
    private Call<String> nameCall;
    private StringCallback nameCallback;

    private int attempts = 0;
    /**
     * Exception retries of the name fetch, counted up to 3.
     */
    private int errorRetries = 0;
    /**
     * Set by resolver code 22 when the SSID differs.
     */
    private boolean fallbackMode = false;

    public SsidMatchStep(String targetSsid) {
        this.targetSsid = targetSsid;
    }

    @Override
    protected void setProvisioningService(ProvisioningService service) {
        super.setProvisioningService(service);

        sendDelayedMessage(BOARD_INFO_REQUEST, 2000);
    }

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

    /**
     * Translates resolver codes 31 to 35 into 23 to 27 in order; any other code gives 21. E.g. 33
     * gives 25, 40 gives 21.
     */
    @SuppressLint("SwitchIntDef")
    private static int mapErrorCode(int resolverCode) {
        switch (resolverCode) {
            case 31: return 23;
            case 32: return 24;
            case 33: return 25;
            case 34: return 26;
            case 35: return 27;
            default: return 21;
        }
    }

    private void requestBoardInfo() {
        ProvisioningService service = getProvisioningService();
        if (service == null) {
            notifyStateChanged(22);
            return;
        }

        provisioner = ProvisioningHttpClient.createForDevice(service);
        // With no client the step reports state 12 at once instead of retrying.
        if (provisioner == null) {
            notifyStateChanged(12);
            return;
        }

        boardCall = provisioner.fetchBoardInfo();
        boardCallback = new BoardInfoCallback(getHandler());
        boardCall.enqueue(boardCallback);
    }

    private void requestName() {
        // Reuses the client from the board request when there is one; otherwise a missing service
        // or client fails with 24 rather than retrying.
        if (provisioner == null) {
            ProvisioningService service = getProvisioningService();
            if (service == null) {
                notifyFailed(24);
                return;
            }

            provisioner = ProvisioningHttpClient.createForDevice(service);
            if (provisioner == null) {
                notifyFailed(24);
                return;
            }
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
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == BOARD_INFO_REQUEST) {
            cancelBoardCall();

            requestBoardInfo();
            return true;
        } else if (msg.what == BOARD_INFO_RESPONSE) {
            // Any response without BoardInfo, whether a failure or an empty body, is retried while
            // the count is 3 or less, so at most four requests, then failure 53.
            attempts++;
            if (msg.obj instanceof BoardInfo) {
                BoardInfo boardInfo = (BoardInfo) msg.obj;

                ProvisioningService service = getProvisioningService();
                if (service == null) {
                    notifyFailed(53);
                    return true;
                }

                BoardCodeResolver resolver = service.getBoardCodeResolver();
                if (resolver == null) {
                    notifyFailed(53);
                    return true;
                }

                // With a matching SSID, codes 11, 21 and 22 apply the info and report 25, 26 and
                // 31; no name fetch is made.
                if (TextUtils.equals(boardInfo.getSSID(), targetSsid)) {
                    int resolvedCode = resolver.resolveCode(boardInfo);
                    if (resolvedCode == 11) {
                        service.applyBoardInfo(boardInfo);
                        notifyStateChanged(25);
                    } else if (resolvedCode == 21) {
                        service.applyBoardInfo(boardInfo);
                        notifyStateChanged(26);
                    } else if (resolvedCode == 22) {
                        service.applyBoardInfo(boardInfo);
                        notifyStateChanged(31);
                    } else {
                        notifyStateChanged(mapErrorCode(resolvedCode));
                    }
                } else {
                    // With a different SSID, code 11 reports 23, and 21 or 22 apply the info and
                    // start the name fetch with fallbackMode off or on.
                    int resolvedCode = resolver.resolveCode(boardInfo);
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
                        notifyStateChanged(mapErrorCode(resolvedCode));
                    }
                }
            } else {
                if (attempts <= 3) {
                    sendDelayedMessage(BOARD_INFO_REQUEST, 2000);
                } else {
                    notifyFailed(53);
                }
            }
            return true;
        } else if (msg.what == NAME_PROJECT_REQUEST) {
            // Reached from the exception retry below; drops a queued response and the old call
            // before asking again.
            cancelNameCall();

            requestName();
            return true;
        } else if (msg.what == NAME_PROJECT_RESPONSE) {
            if (msg.arg1 == 200) {
                notifyStateChanged(24);
            } else {
                // Exception failures are retried up to three times 2000 ms apart. After that, or
                // on any non-200 response, fallbackMode chooses state 32 or failure 23.
                if (msg.obj instanceof Throwable) {
                    if (errorRetries < 3) {
                        errorRetries++;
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
