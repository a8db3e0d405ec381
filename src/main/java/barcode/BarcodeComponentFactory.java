/*
 * Supplies one shared factory that, when the component container asks, builds an e_2 from the
 * container's i_2 component.
 */
package barcode;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.i_2;
import com.google.mlkit.vision.barcode.internal.e_2;

public final class BarcodeComponentFactory implements ComponentFactory {

    public static final BarcodeComponentFactory instance = new BarcodeComponentFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new e_2(componentContainer.get(i_2.class));
    }

    /**
     * Private so that instance stays the only factory object.
     */
    private BarcodeComponentFactory() {
    }
}
