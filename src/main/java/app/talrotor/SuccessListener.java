/*
 * Implements ConversionListener with no methods of its own. The fragment argument is ignored.
 */
package app.talrotor;

import app.download.ConversionListener;

public class SuccessListener implements ConversionListener {
    public SuccessListener(ConvertFragment convertFragment) {
    }
}
