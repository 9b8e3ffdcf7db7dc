-- Three albums of the school G0001, with photos in the file store and one reply; the oldest (운동회)
-- has 100 photos, so that the photo download's grid (100 a page) has a second page.
INSERT INTO album (group_cd, c_title, b_title, b_content, b_writer, reg_user, reg_at) VALUES
  ('G0001', '행사', '봄 소풍', '소풍 사진입니다.', '김선생', 'T0001', TIMESTAMP '2026-12-01 10:00:00'),
  ('G0001', '일상', '미술 시간', '그림 그리기', '김선생', 'T0001', TIMESTAMP '2026-12-08 14:30:00'),
  ('G0001', '행사', '운동회', '운동회 사진입니다.', '김선생', 'T0001', TIMESTAMP '2026-11-20 10:00:00');
INSERT INTO album_photo (b_idx, photo_file, photo_file_r, photo_name) VALUES
  (1, '/PHOTO_2026/20261201/G0001/picnic1_T', '/PHOTO_2026/20261201/G0001/picnic1_R', 'picnic1.jpg'),
  (1, '/PHOTO_2026/20261201/G0001/picnic2_T', '/PHOTO_2026/20261201/G0001/picnic2_R', 'picnic2.jpg'),
  (1, '/PHOTO_2026/20261201/G0001/picnic3_T', '/PHOTO_2026/20261201/G0001/picnic3_R', 'picnic3.jpg'),
  (2, '/PHOTO_2026/20261208/G0001/art1_T', '/PHOTO_2026/20261208/G0001/art1_R', 'art1.jpg');
INSERT INTO album_photo (b_idx, photo_file, photo_file_r, photo_name)
SELECT 3, '/PHOTO_2026/20261120/G0001/sports' || "X" || '_T',
       '/PHOTO_2026/20261120/G0001/sports' || "X" || '_R', 'sports' || "X" || '.jpg'
FROM SYSTEM_RANGE(1, 100);
INSERT INTO album_reply (b_idx, group_cd, reg_user, cust_nm, r_comment) VALUES
  (1, 'G0001', 'T0001', '김선생', '즐거운 하루였어요');
