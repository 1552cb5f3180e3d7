/*
 * Declares the sign-up layout's views and its single view model variable. FragmentSignUpNewBinding
 * extends it: it supplies the views from its mapped slots, stores the view model through
 * setViewModel and binds the inputs to it. inflate builds fragment_sign_up_new with the default
 * binding component.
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
 * Base binding of the sign-up screen (fragment_sign_up_new): first name, last name and email,
 * bound both ways to the view model, the sign-up button, the social sign-in images and the
 * contact-us and terms texts.
 */
public abstract class SignUpBinding2 extends ViewDataBinding {
    public final AppCompatButton buttonSignMeUp;
    public final EditText edittextEmail;
    public final EditText edittextFirstName;
    public final EditText edittextLastName;
    /**
     * Typed as plain View, so callers can rely only on View methods for the social sign-in images.
     */
    public final View ivFacebook;
    public final View ivGoogle;
    public final TextView textviewContactUs;
    public final TextView textviewTerms;

    /**
     * Null until setViewModel stores one; the getter may return null before that.
     */
    protected OTPViewModel viewModel;

    /**
     * Parameters run email, first name, last name. FragmentSignUpNewBinding passes them from slots
     * 3, 1 and 2, so their order here and there must agree.
     */
    protected SignUpBinding2(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton buttonSignMeUp, EditText edittextEmail, EditText edittextFirstName, EditText edittextLastName, View ivFacebook, View ivGoogle, TextView textviewContactUs, TextView textviewTerms) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSignMeUp = buttonSignMeUp;
        this.edittextEmail = edittextEmail;
        this.edittextFirstName = edittextFirstName;
        this.edittextLastName = edittextLastName;
        this.ivFacebook = ivFacebook;
        this.ivGoogle = ivGoogle;
        this.textviewContactUs = textviewContactUs;
        this.textviewTerms = textviewTerms;
    }

    public abstract void setViewModel(OTPViewModel viewModel);

    public OTPViewModel getViewModel() {
        return viewModel;
    }

    public static SignUpBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_sign_up_new, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
