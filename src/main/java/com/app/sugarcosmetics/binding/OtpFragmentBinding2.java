/*
 * Declares the views of the send-OTP layout and the click listener and view model that layout
 * binds, and leaves the setters to a subclass. Getters return what those setters store in the
 * protected fields. inflate builds fragment_otp_v2 with the default binding component.
 */
package com.app.sugarcosmetics.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.OTPViewModel;

/**
 * Base binding of the send-OTP screen (fragment_otp_v2): the phone number input, bound both ways
 * to the view model, the updates check box, the send button and the contact-us text.
 */
public abstract class OtpFragmentBinding2 extends ViewDataBinding {
    public final AppCompatButton buttonSendMeOtp;
    public final CheckBox checkBox;
    public final EditText otpEditText;
    public final TextView textviewContactUs;

    /**
     * Both are null until a subclass setter stores a value.
     */
    protected View.OnClickListener clickListener;
    protected OTPViewModel viewModel;

    /**
     * _localFieldCount is the number of observed values the subclass tracks; the views follow the
     * parameter order.
     */
    protected OtpFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton buttonSendMeOtp, CheckBox checkBox, EditText otpEditText, TextView textviewContactUs) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSendMeOtp = buttonSendMeOtp;
        this.checkBox = checkBox;
        this.otpEditText = otpEditText;
        this.textviewContactUs = textviewContactUs;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public abstract void setViewModel(OTPViewModel viewModel);

    public OTPViewModel getViewModel() {
        return viewModel;
    }

    /**
     * When attachToRoot is true the inflated layout is added to root.
     */
    public static OtpFragmentBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_otp_v2, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
