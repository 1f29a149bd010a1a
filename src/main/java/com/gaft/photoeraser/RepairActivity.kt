package com.gaft.photoeraser

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.dispatch2.DispatchClickListener

class RepairActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_repair)
    findViewById<View>(R.id.repair_button)!!.setOnClickListener(DispatchClickListener(this, 15))
  }
}
