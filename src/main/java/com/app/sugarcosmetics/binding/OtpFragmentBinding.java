/*
 * Declares the views of the receive-OTP layout and the two variables that layout binds, and leaves
 * storing those variables to a subclass. The abstract setters fill the protected fields that the
 * getters return. inflate builds fragment_otp_recieve through the default binding component.
 */
package com.app.sugarcosmetics.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.OTPViewModel;

/**
 * Base binding of the receive-OTP screen (fragment_otp_recieve): the OTP input, bound both ways to
 * the view model, the timer, resend and phone number texts and the validate button.
 */
public abstract class OtpFragmentBinding extends ViewDataBinding {
    public final AppCompatButton buttonValidateThis;
    public final EditText edittextOtp;
    public final TextView textviewPhoneNumber;
    public final TextView textviewResendNow;
    public final TextView textviewTimer;

    /**
     * Both are null until a subclass setter stores a value.
     */
    protected View.OnClickListener clickListener;
    protected OTPViewModel viewModel;

    /**
     * _localFieldCount is the number of observed values the subclass tracks. The views are given
     * in the order of the parameters, not their order on screen.
     */
    protected OtpFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton buttonValidateThis, EditText edittextOtp, TextView textviewPhoneNumber, TextView textviewResendNow, TextView textviewTimer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonValidateThis = buttonValidateThis;
        this.edittextOtp = edittextOtp;
        this.textviewPhoneNumber = textviewPhoneNumber;
        this.textviewResendNow = textviewResendNow;
        this.textviewTimer = textviewTimer;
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
     * When attachToRoot is true the inflated layout is added to root, as with LayoutInflater.
     */
    public static OtpFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_otp_recieve, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
