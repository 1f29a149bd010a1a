// Stand-in for Material's TextInputLayout end icons: only the members this project calls.
package com.google.android.material.textfield

import android.text.method.PasswordTransformationMethod
import android.widget.AutoCompleteTextView
import android.widget.EditText

class b_2(var i: EditText?) {
    var iconVisible = false

    fun q() {
        iconVisible = !i?.text.isNullOrEmpty()
    }
}

class d_2(private val view: AutoCompleteTextView) {
    fun u() = if (view.isPopupShowing) view.dismissDropDown() else view.showDropDown()
}

class j_2(var f: EditText?) {
    var passwordVisible = false

    fun q() {
        passwordVisible = f?.transformationMethod !is PasswordTransformationMethod
    }
}
