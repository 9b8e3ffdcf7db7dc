-- Login (first procedure of request 9035): records the phone's device, gives the parent's
-- settings as OUT values (agree 3 = phone not registered; qr_login_yn Y when the link's authkey and
-- reqseq name a measurement of this phone's child, as KIDSLOVE_PAPS_S_CUST_RESULT_LIST numbers them)
-- and the parent's children as rows: tel is the school's, ORG_NM and its codes the school whose lunch
-- the parent picked (info_food, KIDSLOVE_U_CUST_SCHOOL_CODE), else the school's own.
UPDATE parent SET uuid = :uuid, device_model = :device_model, os_type = :os_type,
       app_version = :version, last_login = CURRENT_TIMESTAMP
 WHERE phoneno = :phoneno;

--@out
SELECT p.nick_nm,
       p.default_cust_id AS nick_cust_cd,
       CASE WHEN p.phoneno IS NULL THEN '3' ELSE p.agree END AS agree,
       CASE WHEN CAST(:version AS INT) < v.min_version THEN 'A'
            WHEN CAST(:version AS INT) < v.version THEN 'Y' ELSE 'N' END AS "update",
       LPAD(CAST(v.version AS VARCHAR), 6, '0') AS new_server_version,
       v.version_msg,
       p.default_cust_id AS default_cust_cd,
       c.group_cd AS default_group_cd,
       CASE WHEN EXISTS (SELECT 1 FROM (SELECT x.auth_key, x.cust_id, ROW_NUMBER() OVER (PARTITION BY x.cust_id ORDER BY x.measure_date) AS seq
                                 FROM paps_result x) q JOIN cust qc ON qc.cust_id = q.cust_id
                          WHERE q.auth_key = :schema_auth_key AND CAST(q.seq AS VARCHAR) = :schema_seq AND qc.phoneno = :phoneno)
            THEN 'Y' ELSE 'N' END AS qr_login_yn,
       LPAD(CAST(v.version AS VARCHAR), 6, '0') AS update_version,
       'N' AS update_popup_show
  FROM (VALUES (1)) one(x)
  LEFT JOIN parent p ON p.phoneno = :phoneno
  LEFT JOIN cust c ON c.cust_id = p.default_cust_id
  LEFT JOIN app_version v ON v.os_type = :os_type;

-- etc_1: the child's age in full years; etc_2: sex as the app reads it (1 boy, 2 girl).
SELECT c.cust_id, c.cust_nm,
       CASE WHEN c.birthday = '' THEN '' ELSE CAST(DATEDIFF('YEAR', CAST(c.birthday AS DATE), CURRENT_DATE)
            - CASE WHEN FORMATDATETIME(CURRENT_DATE, 'MM-dd') < SUBSTRING(c.birthday, 6) THEN 1 ELSE 0 END AS VARCHAR) END AS etc_1,
       CASE c.sex WHEN 'M' THEN '1' WHEN 'F' THEN '2' ELSE '' END AS etc_2, c.group_cd, s.groupb_cd AS "groupB_cd",
       s.group_kind_cd, c.birthday, s.group_nm, pt.part_nm, c.photo_file AS cust_photo_file,
       '' AS photo_file, '' AS belt_cd, '' AS sector1, '' AS sector2, '' AS sector3,
       '' AS color_cd1, '' AS color_cd2, '' AS color_cd3, '' AS belt_nm,
       s.bus, COALESCE(cb.renewal_bus, s.renewal_bus) AS renewal_bus, s.pay, s.measure, s.belt, s.board, s.news, s.attend, s.alarm,
       s.album, s.schedule, s.talk, COALESCE(cb.shuttle_new, s.shuttle_new) AS shuttle_new, s.medicine,
       CAST((SELECT COUNT(*) FROM bus_cust bc WHERE bc.cust_id = c.cust_id) AS VARCHAR) AS bus_schedule_cnt, '0' AS bus_alarm_cnt,
       FORMATDATETIME(c.mod_date, 'yyyy-MM-dd HH:mm:ss') AS mod_date,
       FORMATDATETIME(c.reg_date, 'yyyy-MM-dd HH:mm:ss') AS reg_date,
       CAST(c.point AS VARCHAR) AS point, c.nick_nm, s.tel, COALESCE(cb.device_type, 'A') AS exd_device_type,
       COALESCE(f.school_nm, s.org_nm) AS "ORG_NM", c.payment, c.payday, c.easy_pay_status, c.child_care_key,
       s.carte, c.non_att_yn, c.parent_alarm_yn, c.location_yn, c.status,
       COALESCE(f.atpt_ofcdc_sc_code, s.atpt_ofcdc_sc_code) AS "ATPT_OFCDC_SC_CODE", COALESCE(f.sd_schul_code, s.sd_schul_code) AS "SD_SCHUL_CODE",
       c.after_class_yn AS "isAfterClassYn"
  FROM cust c
  JOIN school s ON s.group_cd = c.group_cd
  JOIN parent p ON p.phoneno = c.phoneno
  LEFT JOIN cust_bus cb ON cb.cust_id = c.cust_id
  LEFT JOIN part pt ON pt.part_cd = c.part_cd
  LEFT JOIN info_food f ON f.group_cd = c.group_cd AND f.cust_cd = c.cust_id
 WHERE c.phoneno = :phoneno
 ORDER BY c.cust_id;
