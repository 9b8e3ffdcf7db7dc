-- The school's page: logo, phone, address, leader, position and introduction as outputs, its SNS
-- addresses as rows.
--@out
SELECT c.logo_file, s.tel, s.address AS addr, c.leader, c.lat, c.lon, c.info
FROM school s JOIN corp_info c ON c.group_cd = s.group_cd
WHERE s.group_cd = :group_cd;
SELECT sns_title, sns_url FROM corp_sns WHERE group_cd = :group_cd ORDER BY seq;
