-- Records that a push message (its send id, the request's id) was opened.
INSERT INTO push_receive (send_id) VALUES (:id);
