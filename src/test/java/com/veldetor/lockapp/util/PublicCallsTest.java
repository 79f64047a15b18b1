/*
 * Calls FileUtils, ToastUtils, ScreenUtils, AdapByWidthImageView and the two package observer
 * stubs directly, each with expected values. Screen size is set through Robolectric qualifiers at
 * mdpi, where one dp is one pixel. The binder tests run each observer call twice: once on the stub
 * itself, and once through a proxy over a Binder that forwards transact. That second path covers
 * marshalling as well as dispatch.
 */
package com.veldetor.lockapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.a.a.IPackageDeleteObserver;
import android.a.a.IPackageInstallObserver;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.ViewGroup;

import com.veldetor.lockapp.Apps;
import com.veldetor.lockapp.view.AdapByWidthImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/** The public calls that no screen uses yet: files, the worker-thread toast, screen scaling, the width-fitting view and the binder callbacks. */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    @Test
    public void fileIsWrittenAndReadInTheFilesDir() throws IOException {
        // The returned path is absolute under getFilesDir, and the "notes" subdirectory must be
        // created for the write to succeed.
        String path = FileUtils.writeFile(Apps.context(), "notes/a.txt", "first\nsecond");
        assertEquals(Apps.context().getFilesDir() + "/notes/a.txt", path);
        assertTrue(FileUtils.fileExists(Apps.context(), "notes/a.txt"));
        // Reading drops the line break: "first\nsecond" comes back as "firstsecond".
        assertEquals("firstsecond", FileUtils.readFile(Apps.context(), "notes/a.txt"));
        // A second write replaces the content rather than appending to it.
        FileUtils.writeFile(Apps.context(), "notes/a.txt", "new");
        assertEquals("new", FileUtils.readFile(Apps.context(), "notes/a.txt"));
        assertFalse(FileUtils.fileExists(Apps.context(), "notes/b.txt"));
    }

    @Test
    public void toastFromAWorkerThreadShowsAndTheThreadEnds() throws InterruptedException {
        Thread worker = new Thread(() -> ToastUtils.showToastOnLooper(Apps.context(), "已完成"));
        // As a daemon, a worker that never ends cannot keep the test JVM alive.
        worker.setDaemon(true);
        worker.start();
        Apps.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已完成", Apps.lastToast());
        Apps.waitFor(() -> {
            // The shadow clock is moved a second per check so the worker's toast time runs out,
            // and the wait ends once the thread is dead.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            return !worker.isAlive();
        });
    }

    @Test
    public void scaleForScreenFollowsThePixelCount() {
        String[] screens = {"w1080dp-h1920dp", "w720dp-h1280dp", "w480dp-h800dp", "w320dp-h480dp"};
        // Expected values per screen: the base 30 stays 30 at 1080x1920 and drops to 20, 15 and 10
        // on the smaller screens.
        int[] scaled = {30, 20, 15, 10};
        for (int i = 0; i < screens.length; i++) {
            RuntimeEnvironment.setQualifiers(screens[i] + "-mdpi");
            // The qualifier string is the failure message, naming the screen that gave a wrong
            // value.
            assertEquals(screens[i], scaled[i], ScreenUtils.scaleForScreen(Apps.context(), 30));
        }
    }

    @Test
    public void imageViewWidensABitmapToTheScreenWidth() {
        RuntimeEnvironment.setQualifiers("w1080dp-h1920dp-mdpi");
        AdapByWidthImageView view = new AdapByWidthImageView(Apps.context());
        // Layout params must exist first, because the view writes the fitted size into them.
        view.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        view.setImageBitmap(Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888));
        assertEquals(1080, view.getLayoutParams().width);
        // The 540x960 bitmap is scaled by 1080/540 = 2 on both sides, so its height becomes 960 x
        // 2 = 1920.
        assertEquals(1920, view.getLayoutParams().height);
    }

    /** Records what reaches the callback. */
    static class Received {
        String packageName;
        int returnCode;
    }

    /** A binder in another process as the proxy sees it: no local interface, calls go through transact. */
    static IBinder remote(final Binder stub) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Forwarding through transact makes the proxy write the arguments to a Parcel and
                // the stub read them back, as across processes.
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void deleteObserverCallReachesTheStub() throws RemoteException {
        final Received received = new Received();
        IPackageDeleteObserver.Stub stub = new IPackageDeleteObserver.Stub() {
            @Override
            public void packageDeleted(String packageName, int returnCode) {
                received.packageName = packageName;
                received.returnCode = returnCode;
            }
        };
        // A local stub is returned as itself, with no proxy in between.
        assertSame(stub, IPackageDeleteObserver.Stub.asInterface(stub));
        // The wrapper has no local interface, so asInterface returns a proxy and the call travels
        // as a transaction.
        IPackageDeleteObserver.Stub.asInterface(remote(stub)).packageDeleted("com.example.chat", 1);
        assertEquals("com.example.chat", received.packageName);
        assertEquals(1, received.returnCode);
    }

    @Test
    public void installObserverCallReachesTheStub() throws RemoteException {
        final Received received = new Received();
        IPackageInstallObserver.Stub stub = new IPackageInstallObserver.Stub() {
            @Override
            public void packageInstalled(String packageName, int returnCode) {
                received.packageName = packageName;
                received.returnCode = returnCode;
            }
        };
        assertSame(stub, IPackageInstallObserver.Stub.asInterface(stub));
        // A negative return code must survive marshalling unchanged.
        IPackageInstallObserver.Stub.asInterface(remote(stub)).packageInstalled("com.example.notes", -2);
        assertEquals("com.example.notes", received.packageName);
        assertEquals(-2, received.returnCode);
    }
}
