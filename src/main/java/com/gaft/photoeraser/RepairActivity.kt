package com.gaft.photoeraser

import android.app.Activity
import android.os.Bundle
import android.view.View

import app.dispatch2.DispatchClickListener

/** Tells that parts of the app are missing; its button opens the store page. */
class RepairActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_repair)
        findViewById<View>(R.id.repair_button)!!.setOnClickListener(DispatchClickListener(this, 15))
    }
}
