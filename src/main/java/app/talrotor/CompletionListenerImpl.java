/*
 * Implements CompletionListener with no methods of its own. The fragment argument is ignored.
 */
package app.talrotor;

import app.download.CompletionListener;

public class CompletionListenerImpl implements CompletionListener {
    public CompletionListenerImpl(ConvertFragment convertFragment) {
    }
}
