// Stand-in for the Play Games leaderboards: scores stay in this process.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {

    public static final class Leaderboards {

        // Submitted scores by leaderboard id.
        public static final Map<String, Long> scores = new HashMap<String, Long>();

        public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            return new Intent(Games.class.getName() + ".LEADERBOARD")
                    .putExtra("leaderboardId", leaderboardId);
        }

        public static void submitScoreImmediate(GoogleApiClient apiClient, String leaderboardId, long score) {
            // The last score replaces any earlier one, even a higher one, unlike a Play Games
            // leaderboard.
            scores.put(leaderboardId, score);
        }
    }
}
