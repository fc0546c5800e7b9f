/*
 * Hosts a dialog built elsewhere inside a support DialogFragment, so the fragment manager shows
 * and dismisses it. newInstance must be used first: it takes the dialog, clears the dialog's own
 * cancel and dismiss listeners, and stores the caller's cancel listener. onCreateDialog then
 * returns that same dialog to the framework, and onCancel forwards any cancellation to the stored
 * listener.
 */
package com.google.android.gms.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import com.google.android.gms.common.internal.Preconditions;

public class SupportErrorDialogFragment
  extends DialogFragment
{
  /**
   * Null means no one is told of a cancel; newInstance replaces it only when given a non-null
   * listener.
   */
  private DialogInterface.OnCancelListener mCancelListener = null;
  private Dialog mDialog = null;
  
  public static SupportErrorDialogFragment newInstance(Dialog paramDialog, DialogInterface.OnCancelListener paramOnCancelListener)
  {
    SupportErrorDialogFragment localDialogHostFragment = new SupportErrorDialogFragment();
    // A null dialog fails here with this message before any field of the new fragment is set.
    paramDialog = Preconditions.checkNotNull(paramDialog, "Cannot display null dialog");
    // Listeners already set on the dialog are removed, so cancellation reaches the caller only
    // through mCancelListener via onCancel.
    paramDialog.setOnCancelListener(null);
    paramDialog.setOnDismissListener(null);
    localDialogHostFragment.mDialog = paramDialog;
    if (paramOnCancelListener != null) {
      localDialogHostFragment.mCancelListener = paramOnCancelListener;
    }
    return localDialogHostFragment;
  }
  
  public void onCancel(DialogInterface paramDialogInterface)
  {
    if (this.mCancelListener != null) {
      this.mCancelListener.onCancel(paramDialogInterface);
    }
  }
  
  public Dialog onCreateDialog(Bundle paramBundle)
  {
    // mDialog is not saved in the bundle, so a re-created fragment has none; disabling showsDialog
    // avoids showing a null dialog.
    if (this.mDialog == null) {
      setShowsDialog(false);
    }
    return this.mDialog;
  }
  
  public void show(FragmentManager paramFragmentManager, String paramString)
  {
    super.show(paramFragmentManager, paramString);
  }
}
