/*
 * Runs when a job completes: if the job has a conversion listener, it is cast to SuccessListener,
 * and a listener of any other type throws ClassCastException.
 */
package app.convert;

import app.download.ConversionListener;
import app.talrotor.SuccessListener;

public class CompletionNotifier implements Runnable {
    public final ConversionJob job;


    @Override
    public void run() {

        ConversionListener conversionListener =  this.job.conversionListener;

        if(conversionListener != null) {
            // The listener has no handler for this event
            SuccessListener listener = (SuccessListener) conversionListener;
        }
    }

    public CompletionNotifier(ConversionJob conversionJob) {
        this.job = conversionJob;
    }
}
