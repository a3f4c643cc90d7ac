/*
 * Moves locally stored bookmarks and plans to the server for a logged-in member. copyMigrationData
 * snapshots the current SQLite database into a separate migration database once,
 * isExistsMigrationData reports whether that snapshot holds any rows, and the dialog methods lead
 * the user from a login prompt or sync prompt into startMigration. startMigration runs doMigration
 * off the main thread, which reads the snapshot, stamps rows with the member id, writes four JSON
 * files and streams the upload, while a progress dialog is updated on the main thread. The outcome
 * is recorded through dataManager.saveMigrationFinished and reported in a completion dialog or a
 * retryable error dialog.
 */
package jp.dordetia.android.mapplelink.utils

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.MigrationLocalDb
import jp.dordetia.android.mapplelink.data.DataMigrationResponse
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.model.TblBookmark
import jp.dordetia.android.mapplelink.model.TblDigitalBookmark
import jp.dordetia.android.mapplelink.model.TblPlan
import jp.dordetia.android.mapplelink.model.TblPlanSpot
import jp.dordetia.android.mapplelink.repo.HomeRepository
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 * Holds the activity for file paths and strings, the fragment manager that hosts every dialog, and
 * dataManager, which records whether migration finished.
 */
class DataMigrationUtil(val activity: Activity,
                        val fragmentManager: FragmentManager,
                        val dataManager: DataManager) {

    /**
     * Takes a one-time snapshot: once the migration copy exists, later calls leave it untouched
     * even if the current database changes, and nothing happens when there is no current database.
     */
    fun copyMigrationData() {

        val databaseCurrentPath = "/data/data/${activity.packageName}/databases/jp.dordetia.android.mapplelink.sqlite.LocalDb"
        val databaseMigrationPath = "/data/data/${activity.packageName}/databases/" + "migration.LocalDb"

        // Check if old database exists or not
        if (!File(databaseCurrentPath).exists()) {
            return
        }

        // Check if new database already exists or not
        if (File(databaseMigrationPath).exists()) {
            return
        }

        // Otherwise, copy the current database to be the migration target
        File(databaseCurrentPath).copyTo(File(databaseMigrationPath))
    }

    /**
     * Returns false without opening the database when no snapshot file exists, so
     * copyMigrationData must run first for this to ever report data.
     */
    fun isExistsMigrationData(): Boolean {
        val databaseMigrationPath = "/data/data/${activity.packageName}/databases/" + "migration.LocalDb"

        // Check if migration database exists or not
        if (!File(databaseMigrationPath).exists()) {
            return false
        }

        // Open the database
        val db = MigrationLocalDb(activity)

        // check if there is bookmark data to be uploaded or not
        db.tblBookmarkList.size

        // True when any one of the four tables has at least one row; a snapshot holding only plans
        // still counts.
        return db.tblBookmarkList.size > 0
                || db.tblDigitalBookmarkList.size > 0
                || db.tblPlanList.size > 0
                || db.tblPlanSpotList.size > 0

    }

    /**
     * Runs on the io scheduler through the defer in startMigration; it rewrites the four JSON
     * files on every call, so a retry re-reads the snapshot and uploads it again.
     */
    private fun doMigration(memberId: Long): Observable<MultipartUploadUtil.CountingRequestResult<DataMigrationResponse>> {
        // Open the database
        val db = MigrationLocalDb(activity)

        // created time
        val currentTimeStamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN).format(Date())

        // bookmark migration data
        val bookmarkList = arrayListOf<TblBookmark>()
        // Bookmark rows get the member id but keep their stored created value, unlike the other
        // three tables.
        db.tblBookmarkList.forEach {
            it.member_id = memberId
            bookmarkList.add(it)
        }

        // digital bookmark data
        val digitalBookmarkList = arrayListOf<TblDigitalBookmark>()
        // Rows are changed in place and share one timestamp, so every record in a run carries the
        // same created time.
        db.tblDigitalBookmarkList.forEach {
            it.member_id = memberId
            it.created = currentTimeStamp
            digitalBookmarkList.add(it)
        }

        // plan spot migration data
        val planSpotList = arrayListOf<TblPlanSpot>()
        db.tblPlanSpotList.forEach {
            it.member_id = memberId
            it.created = currentTimeStamp
            planSpotList.add(it)
        }

        // plan migration data
        val planList = arrayListOf<TblPlan>()
        db.tblPlanList.forEach {
            it.member_id = memberId
            it.created = currentTimeStamp
            planList.add(it)
        }

        // serializeNulls keeps null columns as explicit null entries instead of dropping the keys.
        val gson = GsonBuilder().serializeNulls().setPrettyPrinting().create()

        // File creation
        val bookmarkFile = DirectoryHelper.getFile(activity, "migration", "tbl_book_mark", ".json")
        val digitalBookmarkFile = DirectoryHelper.getFile(activity, "migration", "tbl_digital_bookmark", ".json")
        val planSpotFile = DirectoryHelper.getFile(activity, "migration", "tbl_plan_spot", ".json")
        val planFile = DirectoryHelper.getFile(activity, "migration", "tbl_plan", ".json")

        // Create each writer
        val bookmarkWriter = BufferedWriter(OutputStreamWriter(FileOutputStream(bookmarkFile), "utf-8"), 8192)
        val digitalBookmarkWriter = BufferedWriter(OutputStreamWriter(FileOutputStream(digitalBookmarkFile), "utf-8"), 8192)
        val planWriter = BufferedWriter(OutputStreamWriter(FileOutputStream(planFile), "utf-8"), 8192)
        val planSpotWriter = BufferedWriter(OutputStreamWriter(FileOutputStream(planSpotFile), "utf-8"), 8192)

        // Convert to JSON and file writing
        gson.toJson(bookmarkList, bookmarkWriter)
        gson.toJson(digitalBookmarkList, digitalBookmarkWriter)
        gson.toJson(planList, planWriter)
        gson.toJson(planSpotList, planSpotWriter)

        // Close Writer
        bookmarkWriter.close()
        digitalBookmarkWriter.close()
        planWriter.close()
        planSpotWriter.close()

        return HomeRepository().uploadMigrationJsonFiles(bookmarkFile, digitalBookmarkFile, planSpotFile, planFile)
    }

    /**
     * Only prompts for login: the first button opens the login dialog and the second has no
     * listener, so no migration starts from here.
     */
    fun migrate() {
        MappleDialog()
                .setTitle(R.string.txt_maple_link, R.color.colorBlack)
                .setMessage(R.string.migration_login_require, null)
                .setActionOne(R.string.migration_btn_register, R.color.textColorBlue, object : MappleDialog.OnClickListener {
                    override fun onClick() {
                        LoginDialog.showLogInDialog(activity, fragmentManager, null)
                    }
                })
                .setActionTwo(R.string.migration_btn_disagree, R.color.textColorBlue, null)
                .show(fragmentManager, "migration_login_require")
    }

    /**
     * Entry point once a member id is known; choosing synchronize starts the upload, and the other
     * button has no listener.
     */
    fun showRequireMigrationDialog(memberId: Long) {
        MappleDialog()
                .setTitle(R.string.txt_maple_link, R.color.colorBlack)
                .setMessage(R.string.migration_require, null)
                .setActionOne(R.string.synchronize, R.color.textColorBlue, object : MappleDialog.OnClickListener {
                    override fun onClick() {
                        startMigration(memberId)
                    }
                })
                .setActionTwo(R.string.migration_btn_disagree, R.color.textColorBlue, null)
                .show(fragmentManager, "migration_require")
    }


    fun startMigration(memberId: Long) {

        // The dialog starts with ten empty boxes, matching the ten-slot bar redrawn on each
        // progress item.
        var dialog = MappleDialog()
                .setTitle(R.string.txt_maple_link, R.color.colorBlack)
                .setMessage(activity.getString(R.string.migration_processing) + "    □□□□□□□□□□", null)

        dialog.show(fragmentManager, "migration_processing")

        // doMigration itself, including the file writing, is deferred so that it runs on the io
        // scheduler together with the upload stream.
        Observable.defer<MultipartUploadUtil.CountingRequestResult<DataMigrationResponse>> { doMigration(memberId) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result is MultipartUploadUtil.CountingRequestResult.Progress) {
                        // progress is shown as ten boxes
                        val currentProgress = (result.component1() * 10).toInt()
                        // The progress value is scaled by ten and truncated, so 0.37 fills 3 boxes
                        // and leaves 7 empty; it must stay within 0 to 1, because a result above
                        // 10 makes the empty count negative and repeat throws.
                        dialog.setMessage(activity.getString(R.string.migration_processing) + "    " + "■".repeat(currentProgress) + "□".repeat(10 - currentProgress), null).updateMessage()
                    } else {
                        // Any item that is not Progress counts as the finished result, so the flag
                        // is saved and the completion dialog is shown on its arrival.
                        dataManager.saveMigrationFinished(true)
                        dialog.dismiss()
                        showMigrationCompletedDialog()
                    }
                }, { error ->
                    Log.d("migrationError", error.toString())
                    // Failure clears the finished flag and offers a retry with the same member id.
                    dataManager.saveMigrationFinished(false)
                    dialog.dismiss()
                    showMigrationErrorDialog(memberId)
                }, {

                })
    }

    private fun showMigrationCompletedDialog() {
        MappleDialog()
                .setTitle(R.string.txt_maple_link, R.color.colorBlack)
                .setMessage(R.string.migration_success, null)
                .setActionOne(R.string.dialog_button_close, R.color.textColorBlue, null)
                .show(fragmentManager, "migration_completed")
    }

    private fun showMigrationErrorDialog(memberId: Long) {
        MappleDialog()
                .setTitle(R.string.txt_maple_link, R.color.colorBlack)
                .setMessage(R.string.migration_error, null)
                .setActionOne(R.string.migration_retry_btn, R.color.textColorBlue, object : MappleDialog.OnClickListener {
                    // Retry calls startMigration again, which shows a fresh progress dialog and
                    // rebuilds the files from the snapshot.
                    override fun onClick() {
                        startMigration(memberId)
                    }
                })
                .setActionTwo(R.string.cancel, R.color.textColorBlue, null)
                .show(fragmentManager, "migration_completed")
    }
}
