-- The push messages a child's phone got in the month rsv_date (yyyy-MM), newest first.
SELECT msg, FORMATDATETIME(rsv_date, 'yyyy-MM-dd') AS rsv_date,
       FORMATDATETIME(reg_date, 'yyyy-MM-dd HH:mm:ss') AS reg_date, user_id, user_nm,
       section_idx1, section_idx2, section1, section2, reply_allow
  FROM push_msg
 WHERE group_cd = :group_cd AND cust_cd = :user_id AND FORMATDATETIME(rsv_date, 'yyyy-MM') = :rsv_date
 ORDER BY rsv_date DESC, seq DESC;
