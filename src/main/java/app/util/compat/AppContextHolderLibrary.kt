// Left out of the build (README, "Left out of the build"): the members of AppContextHolder that served
// outside libraries' internals (app-op permission check, transport backend, instant-app check, editor hint,
// Guava-style preconditions, format and hashing), kept as given. No part of the app reaches them.
package app.util.compat

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.os.Process
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.b2_2
import appops.AppOpsApi23
import appops.AppOpsApi29
import backend.Backend
import backend.DefaultBackend
import fallback.FallbackBackend
import java.util.logging.Level
import java.util.logging.Logger
import objects.Equality
import platform.PlatformCheck

object AppContextHolderLibrary {

    private const val MIX_C1 = -862048943

    private const val MIX_C2 = 461845907

    /**
     * Cached answer of isInstantApp2, valid only while instantAppContext still holds the same
     * application context object.
     */
    @JvmField
    var instantAppCache: Boolean? = null

    @JvmField
    var instantAppContext: Context? = null

    /**
     * Returns 0 when the permission and its app-op are granted, -1 when the permission is
     * denied and -2 when the app-op is denied.
     */
    fun checkAppPermission(context: Context, permission: String): Int {
        // A denied runtime permission returns -1 before any app-op is looked at, and below API 23
        // a granted one returns 0 directly.
        val pid = Process.myPid()
        val uid = Process.myUid()
        var packageName = context.packageName
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1
        }

        if (Build.VERSION.SDK_INT >= 23) {
            val op = AppOpsApi23.permissionToOp(permission)
            // A permission with no app-op behind it counts as granted.
            if (op == null) {
                return 0
            }

            var mode = 1
            // With no package name, the first package sharing this uid is used; a uid with no
            // packages is reported as a denied permission.
            if (packageName == null) {
                val packages = context.packageManager.getPackagesForUid(uid)
                if (packages == null || packages.size <= 0) {
                    return -1
                }
                packageName = packages[0]
            }
            // When the package name in use is not the context's own, the op is noted for that
            // package; otherwise API 29 and later use the two checks below.
            if (Process.myUid() != uid || !Equality.areEqual(context.packageName, packageName)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    mode = AppOpsApi23.noteOpMode(
                        AppOpsApi23.getSystemService(
                            context,
                            AppOpsManager::class.java
                        ), op, packageName
                    )
                }
            } else if (Build.VERSION.SDK_INT >= 29) {
                val appOps = AppOpsApi29.getAppOpsManager(context)
                mode = AppOpsApi29.checkOpMode(appOps, op, Binder.getCallingUid(), packageName)
                // The app's own uid and op package name are checked only after the calling uid
                // passes, so both must be allowed for mode to stay 0.
                if (mode == 0) {
                    mode = AppOpsApi29.checkOpMode(appOps, op, uid, AppOpsApi29.getOpPackageName(context))
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                mode = AppOpsApi23.noteOpMode(
                    AppOpsApi23.getSystemService(
                        context,
                        AppOpsManager::class.java
                    ), op, packageName
                )
            }
            // Any mode other than 0 becomes -2, so a mode of 1 and a mode of 3 both read as an
            // app-op denial.
            if (mode != 0) {
                return -2
            }
        }
        return 0
    }

    fun createBackend(): Backend {
        // DefaultBackend is chosen only while its shared instance is still null; once it is set,
        // each call gets a FallbackBackend.
        return if (DefaultBackend.instance == null) DefaultBackend() else FallbackBackend()
    }

    /**
     * Whether the app runs as an instant app; cached per application context.
     */
    @Synchronized
    fun isInstantApp2(context: Context): Boolean {
        val applicationContext = context.applicationContext
        // The cache is refreshed when it is empty or when a different application context object
        // is passed, compared by identity.
        if (instantAppCache == null || instantAppContext == null || instantAppContext !== applicationContext) {
            instantAppCache = null
            if (PlatformCheck.isInstantAppApiAvailable()) {
                instantAppCache = applicationContext.packageManager.isInstantApp
            } else {
                try {
                    // Without the platform API, finding this runtime class on the class path marks
                    // an instant app; a failed load means it is not one.
                    context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    instantAppCache = true
                } catch (_: ClassNotFoundException) {
                    instantAppCache = false
                }
            }
            instantAppContext = applicationContext
        }
        // Every branch above sets the cache before this read, and the method is synchronized so
        // the two fields change together.
        return instantAppCache!!
    }

    /**
     * Copies the hint of the nearest hint-providing ancestor into the editor info.
     */
    fun applyEditorHint(native: View, outAttr: EditorInfo, delegate: InputConnection?) {
        // Returns without change when there is no delegate connection or a hint is already set, so
        // an existing hint is kept.
        if (delegate == null || outAttr.hintText != null) {
            return
        }
        var ancestor = native.parent
        // The walk stops at the first b2_2 ancestor or where the parent is no longer a View, at
        // the top of the hierarchy.
        while (ancestor is View) {
            if (ancestor is b2_2) {
                outAttr.hintText = ancestor.a()
                return
            }
            ancestor = ancestor.parent
        }
    }

    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }

    fun checkNotNull(value: Any?) {
        if (value == null) {
            throw NullPointerException("Argument must not be null")
        }
    }

    /**
     * Replaces each %s in [template] with the next argument; arguments left over are
     * appended in square brackets. Arguments whose toString() throws are described instead.
     */
    @Suppress("UNCHECKED_CAST")
    fun lenientFormat(template: String, vararg args: Any?): String {
        var i = 0
        var j = args.size
        // Each argument in args is replaced by its string, with null written as the text null, so
        // the loops below append only strings.
        while (i < j) {
            (args as Array<Any?>)[i] = if (args[i] == null) {
                "null"
            } else {
                try {
                    args[i].toString()
                } catch (e: Exception) {
                    // The replacement text names the class and its identity hash code in hex,
                    // followed by the class of the exception thrown.
                    val oid = args[i]!!::class.java.name + "@" + Integer.toHexString(System.identityHashCode(args[i]))
                    Logger.getLogger("com.google.common.base.Strings")
                        .logp(
                            Level.WARNING,
                            "com.google.common.base.Strings",
                            "lenientToString",
                            "Exception during lenientFormat for $oid",
                            e)
                    "<$oid threw ${e::class.java.name}>"
                }
            }
            i++
        }
        // The capacity allows 16 characters per argument; the builder still grows if that is too
        // little.
        val sb = StringBuilder(template.length + j * 16)
        var i2 = 0
        var templateStart = 0
        while (i2 < j) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            sb.append(template, templateStart, placeholderStart)
            sb.append(args[i2])
            // Skips the two characters of %s. For lenientFormat("x=%s", 1, 2, 3), one placeholder
            // takes 1, giving x=1, and the block below adds the rest, giving x=1 [2, 3].
            templateStart = placeholderStart + 2
            i2++
        }
        // Copies the rest of the template, so placeholders beyond the argument count stay as
        // literal text: lenientFormat("a %s b %s", 1) gives a 1 b %s.
        sb.append(template, templateStart, template.length)
        if (i2 < j) {
            sb.append(" [").append(args[i2])
            for (i3 in i2 + 1 until args.size) {
                sb.append(", ").append(args[i3])
            }
            sb.append(']')
        }
        return sb.toString()
    }

    /**
     * Multiplies by MIX_C1, rotates left 15 bits and multiplies by MIX_C2, with Int overflow
     * wrapping silently at each multiply.
     */
    fun mixK1(value: Int): Int {
        return Integer.rotateLeft(value * MIX_C1, 15) * MIX_C2
    }

}
