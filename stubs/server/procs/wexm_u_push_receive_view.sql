-- Records that a push message (its send id) was opened.
INSERT INTO push_receive (send_id) VALUES (:send_id);
