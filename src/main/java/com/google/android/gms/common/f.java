package com.google.android.gms.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import com.google.android.gms.common.internal.bi;

public class f
  extends DialogFragment
{
  private DialogInterface.OnCancelListener ak = null;
  private Dialog aj = null;
  
  public static f a(Dialog paramDialog, DialogInterface.OnCancelListener paramOnCancelListener)
  {
    f localDialogHostFragment = new f();
    paramDialog = (Dialog)bi.a(paramDialog, "Cannot display null dialog");
    // Listeners already set on the dialog are removed, so cancellation reaches the caller only
    // through ak via onCancel.
    paramDialog.setOnCancelListener(null);
    paramDialog.setOnDismissListener(null);
    localDialogHostFragment.aj = paramDialog;
    if (paramOnCancelListener != null) {
      localDialogHostFragment.ak = paramOnCancelListener;
    }
    return localDialogHostFragment;
  }
  
  public void onCancel(DialogInterface paramDialogInterface)
  {
    if (this.ak != null) {
      this.ak.onCancel(paramDialogInterface);
    }
  }
  
  public Dialog onCreateDialog(Bundle paramBundle)
  {
    // aj is not saved in the bundle, so a re-created fragment has none; disabling showsDialog
    // avoids showing a null dialog.
    if (this.aj == null) {
      setShowsDialog(false);
    }
    return this.aj;
  }
  
  public void show(FragmentManager paramY, String paramString)
  {
    super.show(paramY, paramString);
  }
}
