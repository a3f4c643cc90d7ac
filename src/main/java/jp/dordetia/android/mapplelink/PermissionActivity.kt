/*
 * Shows the permission screen and decides when the user may go on to the main screen. Tapping
 * start asks the embedded permission fragment whether every permission is allowed. If so, it
 * records that permissions were checked and opens the main activity. Otherwise it shows a
 * confirmation dialog, and that dialog's yes action does the same. The view binding exists only
 * from onCreate until onDestroy.
 */
package jp.dordetia.android.mapplelink

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import jp.dordetia.android.mapplelink.databinding.ActivityPermissionBinding
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.fragments.tutorial.PermissionFragment
import jp.dordetia.android.mapplelink.widget.MappleDialog

class PermissionActivity : AppCompatActivity() {
    private var _binding: ActivityPermissionBinding? = null
    /**
     * Valid only between onCreate and onDestroy; reading it outside that window throws because
     * _binding is null there.
     */
    private val binding get() = _binding!!
    private var mappleDialog: MappleDialog? = null
    private lateinit var dataManager: DataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // dataManager is assigned only when the application is a MappleApplication; otherwise the
        // click handlers below would hit an uninitialized lateinit property.
        if (application is MappleApplication) {
            dataManager = (application as MappleApplication).dataManager
        }

        binding.btnStart.setOnClickListener {
            // The cast assumes the container holds a PermissionFragment; a missing fragment or a
            // different type makes it throw.
            val fragment =
                this.supportFragmentManager.findFragmentById(R.id.permission_fragment) as PermissionFragment

            if (fragment.checkAllowAllPermissions()) {
                dataManager.savePermissionChecked(true)
                openMainActivity()
            } else {
                showDialogConfirm()
            }
        }
    }

    private fun openMainActivity() {
        val mainIntent = Intent(this, MainActivity::class.java)
        // Flags the launch as coming from the tutorial flow, and finishing this activity keeps it
        // out of the back stack.
        mainIntent.putExtra(MainActivity.TAG_FROM_TUTORIAL, true)
        startActivity(mainIntent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }


    private fun showDialogConfirm() {
        // The dialog is built once and reused on later taps. Its yes action saves the permission
        // flag even though not all permissions are allowed. Its no action is given only a label
        // and a color.
        if (mappleDialog == null) {
            mappleDialog = MappleDialog()
                .setMessage(R.string.some_are_not_allowed_are_you_sure)
                .setActionOne(
                    R.string.yes_jp,
                    R.color.textColorBlue,
                    object : MappleDialog.OnClickListener {
                        override fun onClick() {
                            dataManager.savePermissionChecked(true)
                            openMainActivity()
                        }
                    })
                .setActionTwo(R.string.no_jp, R.color.colorBlack)
        }

        mappleDialog?.showDialog(supportFragmentManager)

    }
}
