-- The school's leaders with their grade, greeting and career.
SELECT admin_nm, grade, photo_file, info_msg, career_msg, grade_nm
FROM group_leader WHERE group_cd = :group_cd ORDER BY grade, seq;
