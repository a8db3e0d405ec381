/*
 * A Connector that reports events to a settable ConnectorListener.
 */
package app.provisioning;

public interface ListenableConnector extends Connector {

    void setConnectorListener(ConnectorListener connectorListener);
}
