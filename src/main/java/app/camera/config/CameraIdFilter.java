/*
 * Keeps, in input order and in a new list, the s_2 camera infos whose lens facing equals the value
 * given at construction; each element is checked with i_2.b for being an IconDrawableFactory
 * before the cast that reads getLensFacing.
 */
package app.camera.config;

import androidx.camera.core.q_2;
import androidx.camera.core.r_2;
import androidx.camera.core.s_2;
import androidx.core.util.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the cameras whose lens facing equals the configured value.
 */
public class CameraIdFilter implements r_2 {
    private int lensFacing;

    public CameraIdFilter(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    @Override
    public List<s_2> a(List<s_2> inputCameraInfoList) {
        List<s_2> filteredCameraIdList = new ArrayList<s_2>();
            for (s_2 cameraInfo : inputCameraInfoList) {
                i_2.b(cameraInfo instanceof IconDrawableFactory,
                        "The camera info doesn't contain internal implementation.");
                Integer cameraIdString =
                        ((IconDrawableFactory) cameraInfo).getLensFacing();
                if (cameraIdString != null) {
                    // The Integer is unboxed, so values are compared: a camera reporting 1 is kept
                    // by a filter built with 1, and null facings never get here, so the unboxing
                    // cannot throw.
                    if (cameraIdString == lensFacing) {
                        filteredCameraIdList.add(cameraInfo);
                    }
                }
            }
        return filteredCameraIdList;
    }

    public int getLensFacing() {
        return lensFacing;
    }

    @Override
    public Identifier getIdentifier() {
        return q_2.a(this);
    }

}
