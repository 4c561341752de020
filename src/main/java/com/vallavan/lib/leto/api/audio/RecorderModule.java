/*
 * Records audio for the script side with one reusable MediaRecorder, configured from a JSON
 * options string whose values are checked against fixed tables and replaced by table defaults when
 * unsupported. Results go out mostly as service events (start, stop with the temp file path,
 * pause, resume, error) rather than through the callback. The recording flag and the recorder
 * instance are shared by every call: start creates or reuses the recorder, stopRecording stops and
 * resets it for reuse, and a failure releases it and clears it so the next start builds a new one.
 * The info listener ends the recording when its duration or size limit is reached.
 */
package com.vallavan.lib.leto.api.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.pelnefen.game.base.util.StorageUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {"RecorderManager_start", "RecorderManager_stop", "RecorderManager_pause", "RecorderManager_resume", "getAvailableAudioSources"})
public class RecorderModule extends AbsModule implements MediaRecorder.OnInfoListener {
    // Supported rates in Hz; an unlisted rate falls back to the first entry, so 9000 becomes 8000,
    // and the rate's position selects its bit rate range.
    private static List<Integer> sampleRates = Arrays.asList(8000, 11025, 12000, 16000, 22050, 24000, 32000, 44100, 48000);
    // An unlisted channel count falls back to the first entry, stereo.
    private static List<Integer> channelCounts = Arrays.asList(2, 1);
    // An unknown format falls back to aac; the position also picks the encoder and output format.
    private static List<String> formats = Arrays.asList("aac", "mp3");
    // Names offered to the script; an unknown name falls back to auto, which maps to the platform
    // default source.
    private static List<String> audioSources = Arrays.asList("auto", "mic", "camcorder", "voice_communication", "voice_recognition");
    // allowed bit rate range, indexed like sampleRates
    private static List<Integer> minBitRates = Arrays.asList(16000, 16000, 24000, 24000, 32000, 32000, 48000, 64000, 64000);
    private static List<Integer> maxBitRates = Arrays.asList(48000, 48000, 64000, 96000, 128000, 128000, 192000, 320000, 320000);
    // indexed like formats
    private static List<Integer> audioEncoders = Arrays.asList(MediaRecorder.AudioEncoder.AAC, MediaRecorder.AudioEncoder.DEFAULT);
    // For mp3 both the encoder and the output format are the platform defaults.
    private static List<Integer> outputFormats = Arrays.asList(MediaRecorder.OutputFormat.AAC_ADTS, MediaRecorder.OutputFormat.DEFAULT);
    // indexed like audioSources
    private static List<Integer> audioSourceIds = Arrays.asList(MediaRecorder.AudioSource.DEFAULT, MediaRecorder.AudioSource.MIC, MediaRecorder.AudioSource.CAMCORDER, MediaRecorder.AudioSource.VOICE_COMMUNICATION, MediaRecorder.AudioSource.VOICE_RECOGNITION);


    // Set only after prepare and start succeed; cleared by each stop and each failure path.
    private boolean recording;
    // Created lazily and reused after stop and reset; set to null after release so the next start
    // makes a new one.
    private MediaRecorder recorder;
    // Virtual path given to the script in the stop event, while MediaRecorder writes to its
    // resolved real path.
    private String tempFilePath;

    public RecorderModule(Context context) {
        super(context);
    }


    // The options JSON arrives in the webViewId parameter. A second start while recording answers
    // code 0 and changes nothing. A failure sends an error event.
    public void start(String apiName, String webViewId, IApiCallback callback) {
        if(recording) {
            callback.onResult(AbsModule.packageResultData(apiName,0, null));
            return;
        }
        JSONObject options = new JSONObject();
        try{
            // Invalid JSON throws here, before any recorder exists, so only the error event is
            // sent.
            options = new JSONObject(webViewId);
            // Milliseconds, capped at ten minutes, with one minute as default.
            int duration = Math.min(600000, options.optInt("duration", 60000));
            int sampleRate = options.optInt("sampleRate", 8000);
            int numberOfChannels = options.optInt("numberOfChannels", 2);
            int encodeBitRate = options.optInt("encodeBitRate", 48000);
            String format = options.optString("format", "aac");
            int frameSize = options.optInt("frameSize", 0);
            String audioSource = options.optString("audioSource", "auto");

            if(!sampleRates.contains(sampleRate)) sampleRate = sampleRates.get(0);
            if(!channelCounts.contains(numberOfChannels)) numberOfChannels = channelCounts.get(0);
            if(!formats.contains(format)) format = formats.get(0);
            if(!audioSources.contains(audioSource)) audioSource = audioSources.get(0);

            int index = sampleRates.indexOf(sampleRate);
            int minEncodeBitRate = minBitRates.get(index);
            int maxEncodeBitRate = maxBitRates.get(index);
            // An out-of-range bit rate becomes the range minimum, e.g. 44100 Hz has index 7, range
            // 64000 to 320000, so the default 48000 is raised to 64000.
            if(encodeBitRate < minEncodeBitRate || encodeBitRate > maxEncodeBitRate) encodeBitRate = minEncodeBitRate;

            if(recorder == null) {
                recorder = new MediaRecorder();
                // The listener is attached only here, when a new recorder is made.
                recorder.setOnInfoListener(this);
            }

            // MediaRecorder needs the source before the output format, and the format before the
            // encoder and output file; a call out of order throws IllegalStateException, which the
            // catch turns into an error event.
            recorder.setAudioSource(audioSourceIds.get(audioSources.indexOf(audioSource)));
            recorder.setAudioChannels(numberOfChannels);
            recorder.setAudioSamplingRate(sampleRate);
            recorder.setAudioEncodingBitRate(encodeBitRate);
            recorder.setOutputFormat(outputFormats.get(formats.indexOf(format)));
            recorder.setAudioEncoder(audioEncoders.get(formats.indexOf(format)));
            recorder.setMaxDuration(duration);
            tempFilePath = StorageUtil.generateTmpUrl();
            recorder.setOutputFile(_appConfig.resolveRealPath(mContext, tempFilePath));

            // If prepare or start throws, recording stays false and the recorder is released
            // below.
            recorder.prepare();
            recorder.start();
            recording = true;
            notifyServiceSubscribeHandler("onRecorderManagerStart", "{}");
        } catch (Throwable e) {
            if(recorder != null) {
                recording = false;
                recorder.release();
                recorder = null;
            }
            notifyServiceSubscribeHandler("onRecorderManagerError", String.format("{\"errMsg\": \"%s\"}", e.getLocalizedMessage()));
        }
    }

    // Answers only through the stop or error event; the callback is not called.
    public void stop(String apiName, String webViewId, IApiCallback callback) {
        stopRecording();
    }

    // Does nothing unless recording; after a good stop the recorder is reset, not released, so
    // start can reuse it, and the finally clears recording in every case.
    private void stopRecording() {
        try {
            if (recorder != null && recording) {
                recorder.stop();
                recorder.reset();
                notifyServiceSubscribeHandler("onRecorderManagerStop", String.format("{\"tempFilePath\":\"%s\"}", tempFilePath));
            }
        } catch (Throwable e) {
            if (recorder != null) {
                recording = false;
                recorder.release();
                recorder = null;
            }
            notifyServiceSubscribeHandler("onRecorderManagerError", String.format("{\"errMsg\": \"%s\"}", e.getLocalizedMessage()));
        } finally {
            recording = false;
        }
    }

    // MediaRecorder.pause needs Android N, so below it only the event is sent; the recording flag
    // is not checked.
    public void pause(String apiName, String webViewId, IApiCallback callback) {
        try {
            if (recorder != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    recorder.pause();
                notifyServiceSubscribeHandler("onRecorderManagerPause", "{}");
            }
        } catch (Throwable e) {
            if(recorder != null) {
                recording = false;
                recorder.release();
                recorder = null;
            }
            notifyServiceSubscribeHandler("onRecorderManagerError", String.format("{\"errMsg\": \"%s\"}", e.getLocalizedMessage()));
        }
    }

    // Mirrors pause: resume needs Android N, and the event is sent whenever a recorder exists.
    public void resume(String apiName, String webViewId, IApiCallback callback) {
        try {
            if(recorder != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    recorder.resume();
                notifyServiceSubscribeHandler("onRecorderManagerResume", "{}");
            }
        } catch (Throwable e) {
            if(recorder != null) {
                recording = false;
                recorder.release();
                recorder = null;
            }
            notifyServiceSubscribeHandler("onRecorderManagerError", String.format("{\"errMsg\": \"%s\"}", e.getLocalizedMessage()));
        }
    }

    // Answers code 0 with the fixed source names as an audioSources array, or code 1 if building
    // the JSON fails.
    public void getAvailableAudioSources(String apiName, String webViewId, IApiCallback callback) {
        JSONObject jo = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (String s : audioSources)
                array.put(s);
            jo.put("audioSources", array);
            callback.onResult(AbsModule.packageResultData(apiName, 0, jo));
        } catch (JSONException e) {
            callback.onResult(AbsModule.packageResultData(apiName, 1, null));
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Limit-reached notices end the recording through stopRecording, which emits the stop
        // event with the path; approaching-size and next-file notices are ignored, and any other
        // code is reported as an error.
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                stopRecording();
                break;
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_APPROACHING:
            case MediaRecorder.MEDIA_RECORDER_INFO_NEXT_OUTPUT_FILE_STARTED:
                break;
            default:
                notifyServiceSubscribeHandler("onRecorderManagerError", "{\"errMsg\": \"unknown error\"}");
                break;
        }
    }
}
