/*
 * Opens the result screen for the owning ConvertFragment. It builds a ResultFragment carrying the
 * owner's fileName under "fname", adds it into R.id.cont and puts the transaction on the back
 * stack.
 */
package app.talrotor;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daltenor.docxtopdf.docxtopdfconverter.R;

public class ShowResultRunnable implements Runnable {
    public final ConvertFragment owner;

    @Override
    public void run() {

        Bundle bundle = new Bundle();
        bundle.putString("fname",this.owner.fileName);

        ResultFragment resultFragment = new ResultFragment();
        resultFragment.setArguments(bundle);
        // The owner must still be attached, since getActivity() is used directly.
        FragmentManager fragmentManager = this.owner.getActivity().getSupportFragmentManager();
        FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
        // add, unlike replace, keeps the convert screen underneath, and the back-stack entry makes
        // Back remove the result screen.
        backStackRecord.add(R.id.cont, (Fragment) resultFragment, "findThisFragment");
        backStackRecord.addToBackStack(null);
        backStackRecord.commit();
    }

    public ShowResultRunnable(ConvertFragment convertFragment) {
        this.owner = convertFragment;
    }
}
