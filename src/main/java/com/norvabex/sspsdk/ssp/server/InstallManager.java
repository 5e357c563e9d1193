/*
 * Tracks ad app downloads and installs, keyed by the DownloadAppInfo download key. queryStatus
 * returns a ServerResult snapshot from a live task or the persisted DownloadStore record, and
 * registers a weakly held listener. toggleDownload pauses or starts an existing DownloadTask, or
 * creates one whose callbacks send ServerResults to that key's listeners. The singleton
 * constructor registers a package add/remove receiver that reports installs, drops the task and
 * record, notifies listeners and updates InstalledAppTracker. It also starts a background pass
 * that deletes records of already installed apps. The two concurrent maps are the state these
 * paths share.
 */
package com.norvabex.sspsdk.ssp.server;

import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.norvabex.sspsdk.app.InstalledAppTracker;
import com.norvabex.sspsdk.component.ToastHelper;
import com.norvabex.sspsdk.component.download.DownloadAppInfo;
import com.norvabex.sspsdk.component.download.DownloadHelper;
import com.norvabex.sspsdk.component.download.DownloadListener;
import com.norvabex.sspsdk.component.download.DownloadStore;
import com.norvabex.sspsdk.component.download.DownloadTask;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.EventProperty;
import com.norvabex.sspsdk.ssp.report.EventReporter;
import com.norvabex.sspsdk.thread.TaskExecutor;
import com.norvabex.sspsdk.util.AppUtils;
import com.norvabex.sspsdk.util.ContextHolder;
import com.norvabex.sspsdk.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallManager {
	/**
	 * volatile so that the double-checked locking in getInstance never hands out a partly
	 * constructed instance.
	 */
	private static volatile InstallManager instance;

	/**
	 * Query the download status of an app and register a listener for its updates.
	 * 
	 * @param app  the app ad.
	 * @param listener a listener that reporting result.
	 * @return a {@link ServerResult}
	 */
	public final ServerResult queryStatus(final DownloadAppInfo app,
			final ResultListener listener) {
		// The download key serves both as the map and store key and as the name passed to the
		// install check.
		String packageName = app.getDownloadKey();
		// An empty key returns code 6 before any listener is registered.
		if (StringUtils.isEmpty(packageName)) {
			return new ServerResult(6, 0);
		}
		// An installed app returns code 7 with no listener registered, so the caller gets no later
		// updates for it.
		if (AppUtils.isInstalled(packageName)) {
			return new ServerResult(7, 0);
		}
		
		// The listener is registered before the task and store lookups, so every remaining path
		// gets later progress, finish, error and install results. Adding the same listener twice
		// creates two entries, and it is notified twice.
		List<WeakReference<ResultListener>> appListeners = listenersByPackage.get(packageName);
		if (appListeners == null) {
			appListeners = new ArrayList<>();
			appListeners.add(new WeakReference<>(listener));
			listenersByPackage.put(packageName, appListeners);
		} else {
			appListeners.add(new WeakReference<>(listener));
		}
		
		//If a download task already exists,
		//return its status and progress.
		final DownloadTask task = downloadTasks.get(packageName);
		// A task created by toggleDownload in this process takes precedence over the stored
		// record, and its own status and progress are returned.
		if (task != null) {
			return new ServerResult(task.getStatus(), task.getProgress());
		}
		
		// With no live task the persisted record is used; no record returns (0, 0).
		final DownloadAppInfo record = DownloadStore.find(packageName);
		if (record == null) {
			return new ServerResult(0, 0);
		}
		// Records with download type 3 or higher report (0, 0) whatever their stored status.
		if (record.getDownloadType() >= 3) {
			return new ServerResult(0, 0);
		}
		final int status = record.getStatus();
		// Stored status 5 reports progress 100. Any other stored status reports code 2 with the
		// stored progress, so a record at 40 with no running task returns (2, 40).
		if (status == 5) {
			return new ServerResult(5, 100);
		} else {
			return new ServerResult(2, record.getProgress());
		}
	}

	/**
	 * Removes only the first entry whose referent is this same instance. Entries whose referents
	 * were collected stay until a notification loop prunes them.
	 */
	public final void removeListener(final DownloadAppInfo app, final ResultListener listener) {
		String packageName = app.getDownloadKey();
		if (StringUtils.isEmpty(packageName)) {
			return;
		}

		List<WeakReference<ResultListener>> appListeners = listenersByPackage.get(packageName);

		if (appListeners == null) {
			return;
		}

		for (int i = 0; i < appListeners.size(); i++) {
			if (appListeners.get(i).get() == listener) {
				appListeners.remove(i);
				return;
			}
		}
	}

	/**
	 * Start or pause the download of an app.
	 * 
	 * @param app the app to download
	 * @return always true
	 */
	public final boolean toggleDownload(final DownloadAppInfo app) {
		// With a task present, status 1 pauses it and any other status starts it. Without one, a
		// task is built, stored and started. Every path returns true.
		DownloadTask task = downloadTasks.get(app.getDownloadKey());
		if (null != task) {
			final int status = task.getStatus();
			if (status == 1) {
				ToastHelper.show(ContextHolder.getAppContext(), "下载暂停", Toast.LENGTH_LONG);
				task.pause();
			} else {
				ToastHelper.show(ContextHolder.getAppContext(), "应用下载中", Toast.LENGTH_LONG);
				task.start();
			}
		} else {
			// Each callback looks up listeners by the package name it receives, notifies the live
			// ones and removes entries whose referents were collected.
			task = new DownloadTask(ContextHolder.getAppContext(), app, new DownloadListener() {
				@Override
				public final void onTaskStart() {
				}

				@Override
				public final void onProgress(String packageName, float value) {
					// Progress is sent as code 1 with the task's value.
					final ServerResult serverResult = new ServerResult(1, value);
					final List<WeakReference<ResultListener>> appListeners = listenersByPackage.get(packageName);
					if (appListeners == null) {
						return;
					}

					Iterator<WeakReference<ResultListener>> iterator = appListeners.iterator();
					while (iterator.hasNext()) {
						final WeakReference<ResultListener> reference = iterator.next();
						final ResultListener listener = reference.get();
						if (listener != null) {
							listener.onResult(serverResult);
						} else {
							iterator.remove();
						}
					}
				}

				@Override
				public final void onFinished(String packageName, String path) {
					// The single-argument constructor keeps the defaults of code 5 and value 100,
					// and carries the downloaded file path as data.
					final ServerResult serverResult = new ServerResult(path);
					final List<WeakReference<ResultListener>> appListeners = listenersByPackage.get(packageName);
					if (appListeners == null) {
						return;
					}
					Iterator<WeakReference<ResultListener>> iterator = appListeners.iterator();
					while (iterator.hasNext()) {
						final WeakReference<ResultListener> reference = iterator.next();
						final ResultListener listener = reference.get();
						if (listener != null) {
							listener.onResult(serverResult);
						} else {
							iterator.remove();
						}
					}
				}

				@Override
				public final void onError(String packageName) {
					// Errors are sent as code 6 with value 0, the same code queryStatus gives for
					// an empty key.
					final ServerResult serverResult = new ServerResult(6, 0);
					final List<WeakReference<ResultListener>> appListeners = listenersByPackage.get(packageName);
					if (appListeners == null) {
						return;
					}

					Iterator<WeakReference<ResultListener>> iterator = appListeners.iterator();
					while (iterator.hasNext()) {
						final WeakReference<ResultListener> reference = iterator.next();
						final ResultListener listener = reference.get();
						if (listener != null) {
							listener.onResult(serverResult);
						} else {
							iterator.remove();
						}
					}
				}

				@Override
				public final void onTaskEnd() {
				}

				@Override
				public final void onPaused(String packageName, float value) {
					// A pause is sent as code 2 with the current value, matching what queryStatus
					// gives for an unfinished stored record.
					final ServerResult serverResult = new ServerResult(2, value);
					final List<WeakReference<ResultListener>> appListeners = listenersByPackage.get(packageName);
					if (appListeners == null) {
						return;
					}

					Iterator<WeakReference<ResultListener>> iterator = appListeners.iterator();
					while (iterator.hasNext()) {
						final WeakReference<ResultListener> reference = iterator.next();
						final ResultListener listener = reference.get();
						if (listener != null) {
							listener.onResult(serverResult);
						} else {
							iterator.remove();
						}
					}
				}
			});

			// The task is stored before it starts, so later queryStatus or toggleDownload calls
			// find it instead of building a second task.
			downloadTasks.put(app.getDownloadKey(), task);
			task.start();
		}
		return true;
	}

	/**
	 * Get an instance.
	 */
	public static InstallManager getInstance() {
		if (instance == null) {
			synchronized (InstallManager.class) {
				if (instance == null) {
					instance = new InstallManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Builds the receiver, registers it on the application context, and queues the background
	 * pass.
	 */
	private InstallManager() {
		// Broadcast listener for application installation status changes
		InstallAppReceiver appStatusListener = new InstallAppReceiver();
		appStatusListener.setListener(new InstallAppReceiver.Listener() {
			@Override
			public final void onPackageChanged(String packageName, String action) {
				// An install sends code 7 with the package name as data. With a stored record, it
				// reports the install, cancels and drops the task, deletes the record and notifies
				// listeners under the record's download key. Without one, it notifies listeners
				// under the package name. Both paths then update the tracker.
				if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
					DownloadAppInfo record = DownloadStore.find(packageName);
					ServerResult serverResult = new ServerResult(7, 0);
					serverResult.setData(packageName);
					if (record != null) {
						String downloadKey = record.getDownloadKey();
						//Report installation.
						HashMap<EventProperty, Object> properties = new HashMap<>();
						properties.put(EventProperty.KEY_DOWNLOAD_TYPE, record.getDownloadType());
						EventReporter.getInstance().report(record.getAdInfo(), AdEvent.AD_EVENT_INSTALLED, properties);
						//Remove the task and its download record.
						DownloadTask task = downloadTasks.get(downloadKey);
						if (task != null) {
							task.cancel();
						}
						downloadTasks.remove(downloadKey);
						DownloadStore.delete(downloadKey);
						//Notify listeners that the app has been installed.
						List<WeakReference<ResultListener>> appListeners = listenersByPackage.get(downloadKey);
						if (appListeners != null) {
							Iterator<WeakReference<ResultListener>> iterator = appListeners.iterator();
							while (iterator.hasNext()) {
								WeakReference<ResultListener> reference = iterator.next();
								ResultListener listener = reference.get();
								if (listener != null) {
									listener.onResult(serverResult);
								} else {
									iterator.remove();
								}
							}
						}
					} else {
						List<WeakReference<ResultListener>> appListeners = listenersByPackage.get(packageName);
						if (appListeners != null) {
							Iterator<WeakReference<ResultListener>> iterator = appListeners.iterator();
							while (iterator.hasNext()) {
								WeakReference<ResultListener> reference = iterator.next();
								ResultListener listener = reference.get();
								if (listener != null) {
									listener.onResult(serverResult);
								} else {
									iterator.remove();
								}
							}
						}
					}
					InstalledAppTracker.getInstance().onAppInstalled(packageName);
					return;
				}
				// A removal only updates the tracker; tasks, records and listeners are left as
				// they are.
				if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
					InstalledAppTracker.getInstance().onAppRemoved(packageName);
				}
			}
		});
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package add and remove broadcasts carry a package: data URI, so without this scheme the
		// filter would match none of them.
		filter.addDataScheme("package");
		ContextHolder.getAppContext().registerReceiver(appStatusListener, filter);

		// Sync with android system app install status.
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public final void run() {
				// Traverse downloaded table data and check installation status.
				// 遍历已下载表数据，校验安装应用列表
				for (DownloadAppInfo record : DownloadStore.findAll()) {
					String downloadKey = record.getDownloadKey();
					if (AppUtils.isInstalled(record.getPackageName())) {
						// Report installation.
						HashMap<EventProperty, Object> properties = new HashMap<>();
						properties.put(EventProperty.KEY_DOWNLOAD_TYPE, record.getDownloadType());
						EventReporter.getInstance().report(record.getAdInfo(), AdEvent.AD_EVENT_INSTALLED, properties);
						// Remove the download record.
						DownloadStore.delete(downloadKey);
					}
				}
			}
		});
	}

	/**
	 * Precheck app ad.
	 * 
	 * @param app a download app
	 * @return the status code
	 */
	public static int precheckAd(final DownloadAppInfo app) {
		// Static, so no instance or receiver is needed. An empty key returns 6 and an installed
		// package name returns 7. Otherwise the URL, download mode and app go to
		// DownloadHelper.prepare, and 1 is returned without waiting for it.
		String packageName = app.getDownloadKey();
		if (StringUtils.isEmpty(packageName)) {
			return 6;
		}
		if (AppUtils.isInstalled(app.getPackageName())) {
			return 7;
		}
		
		int downloadType = app.getDownloadMode();
		DownloadHelper.prepare(app.getDownloadUrl(), downloadType, app);
		return 1;
	}

	/** A map for mapping all listeners under key "package name". */
	Map<String, List<WeakReference<ResultListener>>> listenersByPackage = new ConcurrentHashMap<>();
	
	/** A map for mapping all download tasks under key "package name". */
	private Map<String, DownloadTask> downloadTasks = new ConcurrentHashMap<>();

	/**
	 * Like the two maps, this initialiser runs before the constructor body, so both maps exist
	 * before the receiver or background pass can use them.
	 */
	private DownloadStore downloadStore = DownloadStore.getInstance(ContextHolder.getAppContext());

	/**
	 * Listeners are held only through WeakReference, so a caller must keep its own strong
	 * reference or it silently stops receiving results.
	 */
	public interface ResultListener {
		/**
		 * Report the result.
		 *
		 * @param result the result
		 */
		void onResult(ServerResult result);
	}
}
