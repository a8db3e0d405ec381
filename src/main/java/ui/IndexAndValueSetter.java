/*
 * Contract for receiving a label, a timestamp and an index array, plus closeScreen.
 */
package ui;

public interface IndexAndValueSetter {
    void setLabel(String label);
    void setTimestamp(long timestamp);
    void setIndices(int[] indices);
    void closeScreen();
}
