// Stand-in for ML Kit's BarcodeScanning (ML Kit not served; its scanner runs native code):
// the scanner it gives reads the print a stand-in camera frame carries as a QR code.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BarcodeScanning {

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return getClient(new BarcodeScannerOptions.Builder().build());
    }

    public static BarcodeScanner getClient(final BarcodeScannerOptions options) {
        return new BarcodeScanner() {
            private boolean closed;

            @Override
            public Task<List<Barcode>> process(InputImage image) {
                if (closed) {
                    return Tasks.forException(new IllegalStateException("This detector is already closed!"));
                }
                // Unlike ML Kit, no pixels are decoded: at most one QR code is found, holding the
                // image's print text, and other requested formats never appear.
                String print = image.getPrint();
                boolean wanted = options.getFormats() == Barcode.FORMAT_ALL_FORMATS
                        || (options.getFormats() & Barcode.FORMAT_QR_CODE) != 0;
                if (print == null || print.isEmpty() || !wanted) {
                    return Tasks.forResult(Collections.emptyList());
                }
                List<Barcode> found = new ArrayList<>();
                found.add(new Barcode(Barcode.FORMAT_QR_CODE, print));
                return Tasks.forResult(found);
            }

            @Override
            public void close() {
                closed = true;
            }
        };
    }
}
