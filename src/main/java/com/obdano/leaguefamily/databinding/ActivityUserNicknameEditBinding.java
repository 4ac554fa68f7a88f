/*
 * Binds the four required views of the activity_user_nickname_edit layout to typed fields under a
 * LinearLayout root. The inflate overloads create the tree and delegate to bind. bind resolves the
 * navigation bar, an ImageView, a CodeEditLayout and a Button in that order, and throws on the
 * first one that is absent.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.login.widget.CodeEditLayout;

public final class ActivityUserNicknameEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final ImageView userPageNicknameExit;

  @NonNull
  public final CodeEditLayout userPageNicknameInput;

  @NonNull
  public final Button userPageNicknameSave;

  private ActivityUserNicknameEditBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout navigationBar, @NonNull ImageView userPageNicknameExit,
      @NonNull CodeEditLayout userPageNicknameInput, @NonNull Button userPageNicknameSave) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.userPageNicknameExit = userPageNicknameExit;
    this.userPageNicknameInput = userPageNicknameInput;
    this.userPageNicknameSave = userPageNicknameSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserNicknameEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false means no container supplies layout parameters and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserNicknameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens in the next step, so the
    // returned view is always the layout's own root.
    View root = inflater.inflate(R.layout.activity_user_nickname_edit, parent, false);
    // When this flag is true, parent must not be null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserNicknameEditBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. The
    // error path uses it to name the missing view.
    missingId: {
      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.user_page_nickname_exit;
      ImageView userPageNicknameExit = rootView.findViewById(id);
      if (userPageNicknameExit == null) {
        break missingId;
      }

      id = R.id.user_page_nickname_input;
      CodeEditLayout userPageNicknameInput = rootView.findViewById(id);
      if (userPageNicknameInput == null) {
        break missingId;
      }

      id = R.id.user_page_nickname_save;
      Button userPageNicknameSave = rootView.findViewById(id);
      if (userPageNicknameSave == null) {
        break missingId;
      }

      // This cast requires a LinearLayout root and is reached only after all four lookups succeed.
      return new ActivityUserNicknameEditBinding((LinearLayout) rootView, navigationBar,
          userPageNicknameExit, userPageNicknameInput, userPageNicknameSave);
    }
    // For example, if user_page_nickname_save is missing, the first three lookups pass, id is
    // R.id.user_page_nickname_save, and the message ends in id/user_page_nickname_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
