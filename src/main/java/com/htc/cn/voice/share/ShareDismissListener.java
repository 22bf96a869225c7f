/*
 * When the popup is dismissed, clears the isSearching flag on the dialog's context, which must
 * therefore be a MainActivity.
 */
package com.htc.cn.voice.share;

import android.widget.PopupWindow;

import com.htc.cn.voice.MainActivity;

final class ShareDismissListener
  implements PopupWindow.OnDismissListener
{
  ShareDismissListener(ShareDialog dialog) { this.dialog=dialog; }
  final ShareDialog dialog;
  @Override
  public final void onDismiss()
  {
    ((MainActivity)this.dialog.context).isSearching=false;
  }
}
