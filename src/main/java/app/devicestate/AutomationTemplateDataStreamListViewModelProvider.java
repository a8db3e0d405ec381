package app.devicestate;

import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class AutomationTemplateDataStreamListViewModelProvider implements ViewModelKeyProvider {

    /**
     * Returns the literal from AutomationTemplateDataStreamListViewModelName after it passes
     * through KeyFormatter.format before returning.
     */
    public static String getClassName() {
        return KeyFormatter.format(AutomationTemplateDataStreamListViewModelName.getClassName());
    }
}
