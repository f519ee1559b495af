package appdata

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import java.io.File

// Ends a reset or a restore of the app data: restarts the app in a new process, so no preference
// still cached in memory is written back over the files.
class AppDataCleaner(val context: Context) {
    val packageManager: PackageManager
        get() = context.packageManager

    fun clear() {
        val launchIntent = packageManager.getLaunchIntentForPackage(context.packageName)
        if (launchIntent?.component != null) {
            context.startActivity(Intent.makeRestartActivityTask(launchIntent.component))
        }
        Process.killProcess(Process.myPid())
    }

    companion object {
        @JvmStatic
        fun deleteFile(file: File): Boolean = file.deleteRecursively()
    }
}
