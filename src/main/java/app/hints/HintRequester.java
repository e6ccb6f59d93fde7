/*
 * Requests a hint for the current grid. requestHint first checks the encoded grid against the
 * level's solution. Then, when online and a network is present, it posts the filled cells as JSON
 * to the hint server. parseHint turns the reply text into a GameEvent, which is delivered through
 * the stored callback; every other path reports its event synchronously instead.
 */
package app.hints;

import android.content.Context;

import com.solvodor.lp.PuzzleLevel;

import java.util.HashMap;
import java.util.List;

public class HintRequester {

    private final Context context;
    private final boolean online;
    private final boolean legacy;
    private final PuzzleLevel config;
    /**
     * Replaced on each requestHint call; pending replies read it when they arrive, so they go to
     * the most recent callback.
     */
    private HintCallback callback;

    public HintRequester(Context context, PuzzleLevel config, boolean online, boolean legacy) {
        this.context = context;
        this.config = config;
        this.online = online;
        this.legacy = legacy;
    }

    /**
     * The hint server's address: the "server-url" setting in the "hints" preferences, which runs
     * and tests point at this machine, or else the game's server.
     */
    private String getUrl() {
        return context.getSharedPreferences("hints", Context.MODE_PRIVATE)
                .getString("server-url", "https://hints.example/hints/solve-app.php");
    }

    private HashMap buildParams(Cell[]... cells) {
        HashMap map = new HashMap();

        List<Hint> hints = GridLogic.collectFilled(cells);
        StringBuilder json = new StringBuilder();
        boolean hasElement = false;
        // Builds the JSON object by hand, mapping each filled cell's clue key to 1 when its state
        // is 1 and to 9 otherwise, e.g. {"<key1>":1,"<key2>":9}. No filled cells gives "{}".
        for (Hint hint : hints) {
            if (hasElement) {
                json.append(',');
            }
            json.append('"');
            json.append(GridLogic.clueKey(cells, hint));
            json.append("\":");
            int value = hint.getState() == 1 ? 1 : 9;
            json.append(value);
            hasElement = true;
        }
        // pid carries config.size, and old=1 is sent only for legacy requests.
        map.put("pid", String.valueOf(config.size));
        map.put("json", "{" + json + "}");
        map.put("v", "1.2.4");
        map.put("app", "com.example.app");
        if (legacy) {
            map.put("old", String.valueOf(1));
        }
        return map;
    }

    /**
     * Four or more pipe-separated fields give a HintResult. A non-numeric first field becomes
     * index -1. Any exception while parsing returns a HintError with no message.
     */
    public static GameEvent parseHint(String response) {
        try {
            String[] params = response.split("\\|");
            // A reply such as "3|text|x|why" gives index 3, text "text" and explanation "why".
            if (params.length > 3) {
                HintResult result = new HintResult();
                try {
                    result.setIndex(Integer.parseInt(params[0]));
                } catch (Exception e) {
                    result.setIndex(-1);
                }
                result.setText(params[1]);
                result.setExplanation(params[3]);
                return result;
            } else {
                GameEvent result;
                // Shorter replies are keywords. "DONE", an empty reply and any unknown word all
                // give a HintError with no message.
                switch (params[0]) {
                    case "GRIDFULL":
                        result = new GridFullResult();
                        break;
                    case "NOHINT":
                        result = new NoHintResult();
                        break;
                    case "DONE":
                    default:
                        result = new HintError();
                        break;
                }
                return result;
            }
        } catch (Exception e) {
            return new HintError();
        }
    }

    private void sendRequest(Cell[]... cells) {
        // Each request builds a new client with its own queue.
        HttpClient httpClient = new VolleyHttpClient(context);
        HashMap headers = new HashMap();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        httpClient.send(getUrl(), headers, buildParams(cells), new HttpClient.Callback() {
            @Override
            public void onError(Exception e) {
                // Transport failures become a HintError carrying the localized server-error text
                // rather than the exception's own message.
                callback.onEvent(new HintError(context.getString(Strings.stringHintServerError)));
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                callback.onEvent(parseHint(response));
            }
        });
    }

    public void requestHint(Cell[][] grid, int size, List changed, HintCallback callback) {
        this.callback = callback;
        // When any filled cell disagrees with config.solution, the callback receives SolvedResult
        // and no request is sent.
        boolean incorrect = GridValidator.isIncorrect(GridLogic.encodeRows(grid, size), config.solution);
        if (incorrect) {
            callback.onEvent(new SolvedResult());
            return;
        }

        // Without the online flag the callback gets a bare HintError; with the flag set but no
        // network, it gets a MessageEvent with the offline text.
        if (online) {
            boolean available = NetworkUtils.isNetworkAvailable(context);
            if (available) {
                sendRequest(grid);
            } else {
                callback.onEvent(new MessageEvent(context.getString(Strings.stringOffline)));
            }
        } else {
            callback.onEvent(new HintError());
        }
    }
}
