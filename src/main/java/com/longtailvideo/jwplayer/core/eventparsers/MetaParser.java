/*
 * Rebuilds a metadata event from bridge JSON by copying video and audio stream details and a list
 * of ID3 frames onto a Metadata.Builder, then building the MetaEvent payload. Numeric fields
 * default to -1 and text fields to an empty string when absent. ID3 frames arrive as JSON objects
 * tagged by "type", with their binary parts Base64-encoded. They are decoded into ExoPlayer frame
 * objects in array order.
 */
package com.longtailvideo.jwplayer.core.eventparsers;

import android.util.Base64;
import android.util.Log;

import com.google.android.exoplayer2.metadata.id3.BinaryFrame;
import com.google.android.exoplayer2.metadata.id3.GeobFrame;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.metadata.id3.PrivFrame;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.longtailvideo.jwplayer.core.bridge.events.MetaEventType;
import com.longtailvideo.jwplayer.events.Event;
import com.longtailvideo.jwplayer.events.MetaEvent;
import com.longtailvideo.jwplayer.media.meta.Metadata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MetaParser implements EventParser {
    @Override
    public final Event parse(Enum eventType, JSONObject json) throws JSONException {
        // Stays null unless every required part below parses, so a MetaEvent may carry null
        // metadata.
        Metadata metadata = null;
        switch ((MetaEventType) eventType) {
            case META:
                // This lookup sits outside the try block, so a payload without "metadata" throws
                // out of parse instead of giving a MetaEvent.
                JSONObject metadataJson = json.getJSONObject("metadata");
                Metadata.Builder builder = new Metadata.Builder();
                // Any JSONException inside this block abandons the whole builder, including frames
                // already collected. This covers a missing "video", "audio" or "id3", or a frame
                // missing one of its keys.
                try {
                    JSONObject videoJson = metadataJson.getJSONObject("video");
                    builder.videoBitrate = videoJson.optInt("bitrate", -1);
                    builder.videoMimeType = videoJson.optString("mimeType");
                    // optDouble without a fallback gives NaN when the key is absent or not
                    // numeric. For example, no "frameRate" yields NaN and so -1.0f, while 29.97 is
                    // cast to 29.97f.
                    builder.frameRate = Double.isNaN(videoJson.optDouble("frameRate")) ? -1.0f : (float) videoJson.optDouble("frameRate");
                    builder.droppedFrames = videoJson.optInt("droppedFrames", -1);
                    builder.videoId = videoJson.optString("id");
                    builder.width = videoJson.optInt("width", -1);
                    builder.height = videoJson.optInt("height", -1);
                    JSONObject audioJson = metadataJson.getJSONObject("audio");
                    builder.audioChannels = audioJson.optInt("channels", -1);
                    builder.audioBitrate = audioJson.optInt("bitrate", -1);
                    builder.audioSamplingRate = audioJson.optInt("samplingRate", -1);
                    builder.audioMimeType = audioJson.optString("mimeType");
                    builder.audioId = audioJson.optString("id");
                    builder.audioLanguage = audioJson.optString("language");
                    ArrayList<Id3Frame> id3Frames = new ArrayList<>();
                    JSONArray id3Array = metadataJson.getJSONArray("id3");
                    for (int i = 0; i < id3Array.length(); i++) {
                        JSONObject frameJson = id3Array.getJSONObject(i);
                        String frameType = frameJson.getString("type");
                        // Each frame type reads its own required keys; TIF values become a
                        // TextInformationFrame built from id, description and value, in that
                        // order.
                        switch (frameType) {
                            case "TIF":
                                String description = frameJson.getString("description");
                                String value = frameJson.getString("value");
                                String textId = frameJson.getString("id");
                                id3Frames.add(new TextInformationFrame(textId, description, value));
                                break;
                            case "PRIV":
                                String owner = frameJson.getString("owner");
                                // Flag 0 is Base64.DEFAULT, which decodes the standard Base64
                                // alphabet.
                                byte[] privateData = Base64.decode(frameJson.getString("privateData"), 0);
                                id3Frames.add(new PrivFrame(owner, privateData));
                                break;
                            case "GEOB":
                                String mimeType = frameJson.getString("mimeType");
                                String filename = frameJson.getString("filename");
                                String objectDescription = frameJson.getString("description");
                                byte[] objectData = Base64.decode(frameJson.getString("data"), 0);
                                id3Frames.add(new GeobFrame(mimeType, filename, objectDescription, objectData));
                                break;
                            case "BYTE_ARRAY":
                                String binaryId = frameJson.getString("id");
                                byte[] binaryData = Base64.decode(frameJson.getString("data"), 0);
                                id3Frames.add(new BinaryFrame(binaryId, binaryData));
                                break;
                            default:
                                // Frames of an unknown type are logged and skipped without
                                // stopping the loop.
                                Log.e("Metadata", "Unsupported metadata type: ".concat(frameType));
                                break;
                        }
                    }
                    // The frame list is attached only after the loop finishes, so it holds every
                    // supported frame in array order.
                    builder.id3Frames = id3Frames;
                    metadata = builder.build();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new MetaEvent(metadata);
            default:
                return null;
        }
    }
}
