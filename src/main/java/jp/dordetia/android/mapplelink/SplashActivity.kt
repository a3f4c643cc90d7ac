/*
 * Decides on launch whether to open the tutorial, permission or main screen, based on flags kept
 * in DataManager. First it does cleanup on a first launch and a one-time startup step tied to the
 * stored version "2". Then it reads the terms and permission flags and routes after a 500 ms
 * delay. Each route finishes the splash, so it does not stay in the back stack.
 */
package jp.dordetia.android.mapplelink

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.utils.DirectoryHelper

class SplashActivity : AppCompatActivity() {
    private lateinit var dataManager: DataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // If the application is not a MappleApplication, dataManager stays uninitialized and the
        // cast on the next line throws.
        if (application is MappleApplication) {
            dataManager = (application as MappleApplication).dataManager
        }
        (application as MappleApplication).loggingActivityStarted()
        //今回起動で初めてアプリが起動された
        if (dataManager.isFirstLaunch) {
            dataManager.saveIsFirstLaunch(false)
            //前回のバージョンをアンインストールされずにアップデートしてきた
            if (DirectoryHelper.isDbFileExists(this)) {
                dataManager.saveIsFirstInstall(false)
                // Deletes everything under the app-specific external files directory; if that
                // directory is null, the safe call skips the delete.
                getExternalFilesDir("")?.deleteRecursively()

            }
        }
        val isFirstUseApp = dataManager.isFirstOpenTutorial
        //If the startup process has not been run for this version yet, overwrite the saved values.
        if ("2" != dataManager.startupProcessVersion) {
            if (isFirstUseApp) {
                dataManager.saveAgreeTerms(true)
                dataManager.savePermissionChecked(true)
            }
            dataManager.saveStartupProcessVersion("2")
        }

        // Both flags are read now, before the delay, so the routing uses these values even if they
        // change during the 500 ms.
        val isAgreeTermOfUse = dataManager.isAgreeTerms //利用規約
        val allowAllPermission = dataManager.isPermissionChecked //パーミッション

        // Handler() binds to the current thread's looper, which is the main thread here because
        // onCreate runs on it.
        Handler().postDelayed({

            if (!isAgreeTermOfUse) {
                openTutorialActivity() //利用規約未同意なら、チュートリアル画面を開く
            } else if (!allowAllPermission) {
                openPermissionActivity()//パーミッション未チェックなら、パーミッション画面を開く
            } else {
                openMainActivity() //同意済みなら、メイン画面を開く
            }
        }, 500)

    }

    private fun openTutorialActivity() {
        val mainIntent = Intent(this, TutorialActivity::class.java)
        startActivity(mainIntent)
        finish()
    }

    private fun openPermissionActivity() {
        val mainIntent = Intent(this, PermissionActivity::class.java)
        startActivity(mainIntent)
        finish()
    }

    private fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtras(this.intent) // a tapped notification's beacon or push content
        startActivity(intent)
        finish()
    }
}
