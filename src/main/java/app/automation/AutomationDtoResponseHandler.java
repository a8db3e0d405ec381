/*
 * Turns each outcome of an automation request into an AutomationDTOResponse tagged with the
 * command code given at construction. Error packets, plain responses, bodies that fail to decode
 * and decoded AutomationResponseDTO bodies each map to one constructor call. The JSON decoding
 * itself lives in JsonBodyOperator, which learns the target type from bodyClass.
 */
package app.automation;

import com.zenbefen.android.model.core.automation.AutomationResponseDTO;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.automation.AutomationDTOResponse;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;

public class AutomationDtoResponseHandler extends JsonBodyOperator<AutomationResponseDTO> implements ErrorParser {

  /**
   * Protocol command copied into every response built here, so one handler class can serve several
   * automation commands that share the DTO body.
   */
  private final short command;

  public AutomationDtoResponseHandler(short command) {
    this.command = command;
  }

  @Override
  public ServerResponse parseError(Error error, int messageId, short flag, ServerAction action) {
    // A null error still yields a response, with a null message and code ServerResponse.UNKNOWN.
    return new AutomationDTOResponse(messageId, command,
            error == null ? null : error.getMessage(),
            error == null ? ServerResponse.UNKNOWN : error.getCode());
  }

  @Override
  public ServerResponse parseResponse(Response response, short flag, ServerAction action) {
    return new AutomationDTOResponse(response.getMessageId(), command,
            response.getResponseCode());
  }

  @Override
  protected Class<AutomationResponseDTO> bodyClass() {
    return AutomationResponseDTO.class;
  }

  @Override
  protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction action) {
    // The exception is dropped; only the FAILED_DESERIALIZATION code and the message id reach the
    // caller.
    return new AutomationDTOResponse(response.getMessageId(), command,
            ServerResponse.FAILED_DESERIALIZATION);
  }

  @Override
  protected ServerResponse successResponse(ResponseWithBody<?> response,  AutomationResponseDTO body, ServerAction action) {
    return new AutomationDTOResponse(response.getMessageId(), command, body);
  }

}
