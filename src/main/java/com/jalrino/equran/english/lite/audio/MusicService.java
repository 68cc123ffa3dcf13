package com.jalrino.equran.english.lite.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.jalrino.equran.english.lite.R;
import com.jalrino.equran.english.lite.ReciterCatalog;
import com.jalrino.equran.english.lite.SuraNames;

import java.io.IOException;

/**
 * Service that handles media playback. It waits for Intents (which come from our main activity, {@link MainAudioActivity}, or from the media
 * buttons) which signal the service to perform specific operations: Play, Pause, Rewind, Skip, etc.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, FocusCallback, TaskListener
{
	// Convenient instance pointer to run operations from activity without binding
	private static MusicService instance = null;

	// instance accessor
	public static MusicService getInstance()
	{
		// Set in onCreate and cleared in onDestroy, so it is null while no service exists.
		return instance;
	}

	// int's for start parameters
	int surah, reciter, startingPoint;

	/**
	 * Set when a track plays to its end and cleared by every start command.
	 */
	boolean finished;
	ComponentName mediaButtonReceiver;

	String surahPath = "";
	private int sessionId;
	/**
	 * True after a pause, so the next start continues from the paused position instead of seeking
	 * to the segment start. applyAudioFocusState and playSource clear it.
	 */
	boolean resumed = false;

	// wifi
	WifiManager.WifiLock wifiLock;
	MusicRetriever musicRetriever;

	@Override
	public IBinder onBind(Intent arg0)
	{
		// Binding is not supported; callers reach the service through getInstance.
		return null;
	}

	@Override
	public void onCompletion(MediaPlayer pl)
	{
		finished = true;
		updateNotification(trackTitle + " (finished)");
	}

	@Override
	public void onDestroy()
	{
		// Service is being killed, so make sure we release our resources
		instance = null;
		playerState = PlayerState.Stopped;
		// The player is released before focus is abandoned, so nothing can play once other apps
		// get focus.
		releaseResources(true);
		giveUpAudioFocus();
	}

	@Override
	public boolean onError(MediaPlayer player, int arg1, int arg2)
	{
		Toast.makeText(getApplicationContext(), "Media player error!" + "Try re-downloading the audio by long-press the Play button", Toast.LENGTH_SHORT)
				.show();

		playerState = PlayerState.Stopped;

		releaseResources(true);
		giveUpAudioFocus();
		// Returning true stops MediaPlayer from also calling onCompletion for this failure.
		return true; // true indicates we handled the error
	}

	@Override
	public void onPrepared(MediaPlayer player)
	{
		// The media player is done preparing. That means we can start playing if we have audio focus.
		playerState = PlayerState.Playing;
		updateNotification(trackTitle + " (playing)");
		// Playback actually starts here, gated by focus. Without focus and with no ducking, the
		// player stays silent even though the state says Playing.
		applyAudioFocusState();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId)
	{
		// Every command overwrites these, so intents without extras, such as those from
		// MusicIntentReceiver, reset them to sura 1, reciter 1 and start 0.
		surah = intent.getIntExtra("iSura", 1);
		reciter = intent.getIntExtra("iReciter", 1);
		startingPoint = intent.getIntExtra("iStartingPoint", 0);
		surahPath = ReciterCatalog.getLocalPath(this, reciter, surah);
		finished = false;
		String action = intent.getAction();

		// Unknown actions do nothing, and the service is still not restarted if killed.
		if (action.equals("com.jalrino.equran.english.lite.audio.action.TOGGLE_PLAYBACK"))
			togglePlayback();
		else if (action.equals("com.jalrino.equran.english.lite.audio.action.PLAY"))
			play();
		else if (action.equals("com.jalrino.equran.english.lite.audio.action.PAUSE"))
			pause();
		else if (action.equals("com.jalrino.equran.english.lite.audio.action.SKIP"))
			skip();
		else if (action.equals("com.jalrino.equran.english.lite.audio.action.STOP"))
			stop();
		else if (action.equals("com.jalrino.equran.english.lite.audio.action.REWIND"))
			rewind();
		else if (action.equals("com.jalrino.equran.english.lite.audio.action.URL")) handleUrlIntent(intent);
		return START_NOT_STICKY; // Means we started the service, but don't want it to
		// restart in case it's killed.
	}

	/** Updates the notification. */
	void updateNotification(String text)
	{
		// Reuses the notification built by startForegroundNotification, so that must have run
		// first.
		PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(getApplicationContext(), MainAudioActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(getApplicationContext(), getString(R.string.app_name), text, pi);
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * Stops playback, releases all resources held by the player and abandons audio focus, then stops the service.
	 * 
	 * @param releaseMediaPlayer
	 *            If true, the playback is stopped even when the player is neither playing nor paused.
	 */
	void stopPlayback(boolean releaseMediaPlayer)
	{
		// With false, only Playing or Paused is stopped. Preparing and Retrieving are left alone.
		// stopSelf then ends the service and leads to onDestroy.
		if (playerState == PlayerState.Playing || playerState == PlayerState.Paused || releaseMediaPlayer == true)
		{
			playerState = PlayerState.Stopped;
			releaseResources(true);
			giveUpAudioFocus();
			if (remoteControl != null)
				remoteControl.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
			stopSelf();
		}
	}

	void togglePlayback()
	{
		// Preparing and Playing both fall to pause.
		if (playerState == PlayerState.Paused || playerState == PlayerState.Stopped || playerState == PlayerState.Retrieving)
		{
			play();
		}
		else
		{
			pause();
		}
	}

	final int NOTIFICATION_ID = 1;

	/**
	 * Configures service as a foreground service. A foreground service is a service that's doing something the user is actively aware of (such as
	 * playing music), and must appear to the user as a notification. That's why we create the notification here.
	 */
	void startForegroundNotification(String tickerText)
	{
		PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(getApplicationContext(), MainAudioActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		// A fresh notification each call. The ongoing flag keeps it from being cleared by the
		// user.
		notification = new Notification();
		notification.tickerText = tickerText;
		notification.icon = R.drawable.ic_stat_playing;
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.setLatestEventInfo(getApplicationContext(), getString(R.string.app_name), tickerText, pi);
		// Shares NOTIFICATION_ID with updateNotification, so later updates replace this
		// notification.
		startForeground(NOTIFICATION_ID, notification);
	}

	/**
	 * Releases resources used by the service for playback: leaves the foreground state, optionally releases the media player, and lets go of
	 * the wifi lock.
	 * 
	 * @param releaseMediaPlayer
	 *            Indicates whether the Media Player should also be released or not
	 */
	void releaseResources(boolean releaseMediaPlayer)
	{
		// stop being a foreground service
		stopForeground(true);

		if (releaseMediaPlayer && mediaPlayer != null)
		{
			// The player is reset before it is released, and the field is nulled so
			// initMediaPlayer builds a new one.
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}

		// we can also release the wifi lock, if we're holding it
		if (wifiLock.isHeld()) wifiLock.release();
	}

	Notification notification = null;

	void play()
	{
		if (playerState == PlayerState.Retrieving)
		{
			// If we are still retrieving media, just set the flag to start playback right away when Retrieval finishes
			sourceUri = null;
			playWhenReady = true;
			return;
		}
		// A refused focus request does not block what follows; applyAudioFocusState decides
		// whether sound is heard.
		requestAudioFocus();
		{
			// In Playing or Preparing, nothing restarts here; only the remote control state is
			// updated.
			if (playerState == PlayerState.Stopped)
			{
				// If we're stopped, just go ahead to the next song and start playing
				playSource(null);
			}
			else if (playerState == PlayerState.Paused)
			{
				// If we're paused, just continue playback and restore the 'foreground service' state.
				playerState = PlayerState.Playing;
				startForegroundNotification(trackTitle + " (playing)");
				applyAudioFocusState();
			}

			if (remoteControl != null)
				remoteControl.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
		}
	}

	void pause()
	{
		if (playerState == PlayerState.Retrieving)
		{
			// If we are still retrieving media, clear the flag that starts playback when Retrieval finishes
			playWhenReady = false;
			return;
		}

		if (playerState == PlayerState.Playing)
		{
			playerState = PlayerState.Paused;
			// Marks the next start as a resume so applyAudioFocusState keeps the paused position.
			resumed = true;
			mediaPlayer.pause();
			releaseResources(false); // while paused, we don't need MediaPlayer, but we do need to keep service in foreground.
			// Restores the foreground notification that releaseResources(false) removed.
			startForegroundNotification(trackTitle + " (paused)");
		}

		if (remoteControl != null)
			remoteControl.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
	}

	void rewind()
	{
		if (playerState == PlayerState.Playing || playerState == PlayerState.Paused)
		{
			// Always goes to position 0, not to MainAudioActivity.currentSegmentStart.
			mediaPlayer.seekTo(0);
		}
	}

	void skip()
	{
		if (playerState == PlayerState.Playing || playerState == PlayerState.Paused)
		{
			requestAudioFocus();
			// Only acts while Playing or Paused.
			playSource(null);
		}
	}

	void stop()
	{
		stopPlayback(false);
	}

	/** Called when we lose audio focus. */
	@Override
	public void onFocusLost(boolean canDuck)
	{
		Toast.makeText(getApplicationContext(), "lost audio focus." + (canDuck ? "can duck" : "no duck"), Toast.LENGTH_SHORT).show();
		// The new focus state is kept even when nothing is playing, so the next
		// applyAudioFocusState uses it.
		audioFocusState = canDuck ? FocusState.NoFocusCanDuck : FocusState.NoFocusNoDuck;

		// start/restart/pause media playerState. If we don't have audio
		// focus
		// and can't duck, we pause the media playerState. If we're ok with
		// ducking
		// we continue playing but we should lower the volume.
		if (mediaPlayer != null && mediaPlayer.isPlaying())
		{
			applyAudioFocusState();
		}
	}

	// whether the wifi lock should be held during playback
	boolean holdWifiLock = false;

	void playSource(String url)
	{
		// The state stays Stopped if setup throws before preparation starts.
		playerState = PlayerState.Stopped;
		// A new track starts at the segment start, not at a position kept from an earlier pause.
		resumed = false;
		releaseResources(false); // release everything except the MediaPlayer
		try
		{
			holdWifiLock = false;
			initMediaPlayer();

			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			// A null url plays MainAudioActivity.currentAudioPath.
			mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(url == null ? MainAudioActivity.currentAudioPath : url));
			trackTitle = "Sura " + SuraNames.getSuraName(surah);

			playerState = PlayerState.Preparing;
			startForegroundNotification(trackTitle + " (loading)");

			// register the media button receiver and, once, the remote control client
			MediaButtonRegistrar.registerMediaButton(audioManager, mediaButtonReceiver);
			// The remote control client is built once and reused for later tracks.
			if (remoteControl == null)
			{
				// Build the PendingIntent for the remote control client
				Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
				mediaButtonIntent.setComponent(mediaButtonReceiver);
				// Use the PendingIntent to set the remote control client
				remoteControl = new RemoteControlHandle(PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0));
				RemoteControlHelper.registerClient(audioManager, remoteControl);
			}
			remoteControl.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
			remoteControl.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE
					| RemoteControlClient.FLAG_KEY_MEDIA_NEXT | RemoteControlClient.FLAG_KEY_MEDIA_STOP);
			// The metadata carries only the artwork. Text fields are empty and the duration is 0.
			remoteControl.beginEdit(true).putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, "").putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, "")
					.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, "").putLong(MediaMetadataRetriever.METADATA_KEY_DURATION, 0).putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, artwork).apply();

			// The outcome arrives later through onPrepared or onError.
			mediaPlayer.prepareAsync(); // prepare async to not block main thread

			// hold the wifi lock only when it is wanted, otherwise let it go
			if (holdWifiLock)
				wifiLock.acquire();
			else if (wifiLock.isHeld()) wifiLock.release();

		} catch (IOException ex)
		{
			Log.e("MusicService", "IOException playing next song: " + ex.getMessage());
			ex.printStackTrace();
			// Reported and released as a player error, so the user is told.
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}

	}

	/** Gets the duration of the current track. */
	public int getDuration()
	{
		// Reports 0 while no prepared player exists.
		if (playerState.equals(PlayerState.Preparing) || playerState.equals(PlayerState.Retrieving) || playerState.equals(PlayerState.Stopped))
			return 0;
		else
			return mediaPlayer.getDuration();
	}

	/** Gets the position of playback. */
	public int getCurrentPosition()
	{
		// Reports 0 when paused, not the paused position.
		if (playerState.equals(PlayerState.Playing))
			return mediaPlayer.getCurrentPosition();
		else
			return 0;
	}

	// indicates the state our service:
	PlayerState playerState = PlayerState.Retrieving;

	PauseReason pauseReason = PauseReason.UserRequest;

	/**
	 * Starts without focus until requestAudioFocus succeeds. On SDK levels below 8, onCreate
	 * grants it.
	 */
	FocusState audioFocusState = FocusState.NoFocusNoDuck;

	// True if we should start playback after we retrieve the media.
	boolean playWhenReady = false;

	// the URI we were asked to play while still retrieving
	Uri sourceUri = null;

	AudioManager audioManager;

	NotificationManager notificationManager;

	// our media player
	MediaPlayer mediaPlayer = null;

	// our AudioFocusHelper object, if it's available (it's available on SDK level >= 8)
	// If not available, this will be null. Always check for null before using!
	AudioFocusManager focusHelper = null;

	// title of the song we are currently playing
	String trackTitle = "";
	Bitmap artwork;

	RemoteControlHandle remoteControl;

	@Override
	public void onCreate()
	{
		instance = this; // Assign global instance variable

		Log.i("eQuranPlayer", "debug: Creating service");

		// Create the Wifi lock (this does not acquire the lock, this just
		// creates it)
		wifiLock = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		musicRetriever = new MusicRetriever(getContentResolver());

		// The state stays Retrieving until onTaskFinished runs, so play requests made meanwhile
		// are only queued.
		BackgroundTask retriever = new BackgroundTask(musicRetriever, this); retriever.execute();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{ // If we are on SDK level >= 8 then we can use the AudioFocus API.
			// Create AudioFocusHelper
			focusHelper = new AudioFocusManager(getApplicationContext(), this);
		}
		else
		{
			// On SDK levels < 8, we don't have the concept of audio focus; we just grant it.
			audioFocusState = FocusState.Focused;
		}

		artwork = BitmapFactory.decodeResource(getResources(), R.drawable.disp_bism_w);

		// Used both for media button registration and for the remote control PendingIntent.
		mediaButtonReceiver = new ComponentName(this, MusicIntentReceiver.class);
	}

	@Override
	public void onFocusGained()
	{
		Toast.makeText(getApplicationContext(), "gained audio focus.", Toast.LENGTH_SHORT).show();
		audioFocusState = FocusState.Focused;

		// restart media player with new focus settings
		if (playerState == PlayerState.Playing) applyAudioFocusState();
	}

	public void seekTo(int position)
	{
		// Seeks are ignored unless a prepared player exists, that is, when Playing or Paused.
		if (playerState.equals(PlayerState.Playing) || playerState.equals(PlayerState.Paused)) mediaPlayer.seekTo(position);
	}

	void handleUrlIntent(Intent intent)
	{
		// Set the source of the media player a content: URL specified in the Intent.

		if (playerState == PlayerState.Retrieving)
		{
			// If we are still retrieving media, just set the flag to start playback right away when Retrieval finishes
			sourceUri = intent.getData();
			// Queues the URI so onTaskFinished plays it once retrieval ends.
			playWhenReady = true;
			return;
		}
		else if (playerState == PlayerState.Playing || playerState == PlayerState.Paused || playerState == PlayerState.Stopped)
		{
			requestAudioFocus();
			playSource(intent.getData().toString()); // kick off the new audio session for new URL
		}
	}

	void initMediaPlayer()
	{
		// Create the Media playerState object.

		if (mediaPlayer == null)
		{
			// Listeners and the wake mode are set only when the player is created. A reused player
			// is just reset.
			mediaPlayer = new MediaPlayer();
			// Make sure the media playerState will acquire a wake-lock while playing. If we don't do
			// that, the CPU might go to sleep while the song is playing, causing playback to stop.
			mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
			// we want the media playerState to notify us when it's ready preparing, and when it's done playing:
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
		}
		else
			mediaPlayer.reset();
	}

	/**
	 * Requests audio focus if we don't hold it yet.
	 */
	void requestAudioFocus()
	{
		// With no focusHelper the state is left unchanged; on SDK levels below 8 it is already
		// Focused.
		if (audioFocusState != FocusState.Focused && focusHelper != null && focusHelper.requestFocus())
		{
			audioFocusState = FocusState.Focused;
		}
	}

	/**
	 * Abandons audio focus if we hold it.
	 */
	void giveUpAudioFocus()
	{
		if (audioFocusState == FocusState.Focused && focusHelper != null && focusHelper.abandonFocus())
		{
			// The state changes only if the helper reports that focus was abandoned.
			audioFocusState = FocusState.NoFocusNoDuck;
		}
	}

	/**
	 * Starts, pauses or ducks the media player according to the current audio focus state.
	 */
	void applyAudioFocusState()
	{
		if (audioFocusState == FocusState.NoFocusNoDuck)
		{
			// If we don't have audio focus and can't duck, we pause the media player; regaining focus
			// resumes from there.
			if (mediaPlayer.isPlaying())
			{
				mediaPlayer.pause();
				resumed = true;
			}
		}
		else
		{
			if (audioFocusState == FocusState.NoFocusCanDuck)
				mediaPlayer.setVolume(0.1f, 0.1f); // we'll be relatively quiet
			else
				mediaPlayer.setVolume(1.0f, 1.0f); // we can be loud again

			if (!mediaPlayer.isPlaying())
			{

				if (!resumed)
				{
					// A fresh start jumps to the selected segment; a resume keeps the paused
					// position.
					mediaPlayer.seekTo(MainAudioActivity.currentSegmentStart);
				}
				resumed = false;

				mediaPlayer.start();
			}
		}
	}

	public void resume()
	{
		// Ignored while no prepared player exists.
		if (playerState.equals(PlayerState.Preparing) || playerState.equals(PlayerState.Retrieving) || playerState.equals(PlayerState.Stopped))
		{
			return;
		}
		mediaPlayer.start();
		playerState = PlayerState.Playing;
		updateNotification(trackTitle + " (playing)");
	}

	public int getSessionId()
	{
		return sessionId;
	}

	/** Called when retrieval has finished; starts playback if it was requested meanwhile. */
	@Override
	public void onTaskFinished()
	{
		// Leaving Retrieving lets play and URL intents act directly from now on.
		playerState = PlayerState.Stopped;
		if (playWhenReady)
		{
			requestAudioFocus();
			// A null sourceUri means a plain play request.
			playSource(sourceUri == null ? null : sourceUri.toString());
		}
	}

	public boolean isPlaying()
	{
		return playerState.equals(PlayerState.Playing);
	}

	public boolean isFinished()
	{
		return finished;
	}

}
